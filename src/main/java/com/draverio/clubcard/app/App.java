/*
 * Sets up the app process: on creation it starts OneSignal push handling and begins tracking the
 * last resumed activity. When the user opens a push, the handler builds a LocalNotification,
 * appends it to a JSON list kept in the "notify" preferences, and then routes by type. Gift and
 * campaign types fetch the user and then that item through UserViewModel before opening a detail
 * screen. Any other type sets S.toNotification and may move the screen in front, using the tracked
 * activity.
 */
package com.draverio.clubcard.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.draverio.clubcard.activities.account.LoginActivity;
import com.draverio.clubcard.activities.home.CampaignDetail;
import com.draverio.clubcard.activities.home.GiftDetail;
import com.draverio.clubcard.activities.home.TransactionDetail;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.interfaces.JsonString;
import com.draverio.clubcard.models.messages.LocalNotification;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.DataSource;
import com.draverio.clubcard.tools.helper.Routes;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.UserViewModel;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class App extends Application {
    /**
     * Last activity to reach onResume, and null until the first resume. It stays set after that
     * activity pauses or is destroyed, since those callbacks do nothing.
     */
    private Activity activity;

    @Override
    public void onCreate() {
        super.onCreate();
        setupOneSignal();
        setupActivityListener();
    }

    private void setupOneSignal() {
        // Pushes that arrive while the app is in front are still shown as system notifications,
        // and the handler below runs when the user opens one.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationOpenedHandler(result -> {
                    // A null result or notification is ignored entirely. When additionalData or
                    // its type key is missing, the payload's title, big picture and body are still
                    // saved with type 0 and id 0, and routed as type 0.
                    if (result != null) {
                        if (result.notification != null) {
                            if (result.notification.payload != null) {
                                if (result.notification.payload.additionalData != null) {
                                    if (result.notification.payload.additionalData.has("type")) {
                                        try {
                                            // type and id are read as strings and passed through
                                            // S.tryParseInteger; a payload without an id key
                                            // leaves id at 0.
                                            int type = S.tryParseInteger(result.notification.payload.additionalData.getString("type"));
                                            int id = 0;
                                            if (result.notification.payload.additionalData.has("id"))
                                                id = S.tryParseInteger(result.notification.payload.additionalData.getString("id"));

                                            LocalNotification localNotification = new LocalNotification();
                                            // getTime() returns the current moment; the locale
                                            // affects only calendar fields, not the Date returned.
                                            localNotification.setDate(Calendar.getInstance(Locale.forLanguageTag("tr")).getTime());
                                            localNotification.setType(type);
                                            localNotification.setId(id);
                                            localNotification.setTitle(result.notification.payload.title);
                                            localNotification.setUrl(result.notification.payload.bigPicture);
                                            localNotification.setMessage(result.notification.payload.body);
                                            // Saving comes before routing, so the record is kept
                                            // even when the later fetches fail and the user ends
                                            // up at login.
                                            saveNotification(localNotification);

                                            handleWithType(type, id);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        LocalNotification localNotification = new LocalNotification();
                                        localNotification.setDate(Calendar.getInstance(Locale.forLanguageTag("tr")).getTime());
                                        localNotification.setType(0);
                                        localNotification.setId(0);
                                        localNotification.setTitle(result.notification.payload.title);
                                        localNotification.setUrl(result.notification.payload.bigPicture);
                                        localNotification.setMessage(result.notification.payload.body);
                                        saveNotification(localNotification);
                                        handleWithType(0, 0);
                                    }
                                } else {
                                    LocalNotification localNotification = new LocalNotification();
                                    localNotification.setDate(Calendar.getInstance(Locale.forLanguageTag("tr")).getTime());
                                    localNotification.setType(0);
                                    localNotification.setId(0);
                                    localNotification.setTitle(result.notification.payload.title);
                                    localNotification.setUrl(result.notification.payload.bigPicture);
                                    localNotification.setMessage(result.notification.payload.body);
                                    saveNotification(localNotification);
                                    handleWithType(0, 0);
                                }
                            } else {
                                // No payload: store the notification without title, picture or message
                                LocalNotification localNotification = new LocalNotification();
                                localNotification.setDate(Calendar.getInstance(Locale.forLanguageTag("tr")).getTime());
                                localNotification.setType(0);
                                localNotification.setId(0);
                                saveNotification(localNotification);
                                handleWithType(0, 0);
                            }
                        }
                    }
                })
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    private void handleWithType(int type, int id) {
        switch (type) {
            // default is written first, yet GIFT and CAMPAIGN still match their own cases; the
            // break after default keeps it from falling through into navigateGifts.
            default:
                // toNotification is set first: the start-up, or Main once it is back in front, opens
                // the notifications tab and clears it. With the app open, the visible screen is
                // moved: MainActivity gets select(1), which uses the flag at once when Main shows,
                // while a detail screen is backed out of and backTwo is set.
                S.toNotification = true;
                if (S.appOpened) {
                    if (activity != null && activity instanceof MainActivity) ((MainActivity) activity).select(1);
                    else if (activity != null && activity instanceof TransactionDetail || activity instanceof CampaignDetail) {
                        activity.onBackPressed();
                        S.backTwo = true;
                    }
                }
                break;
            case Routes.NotificationType.GIFT:
                navigateGifts(id);
                break;
            case Routes.NotificationType.CAMPAIGN:
                navigateCampaigns(id);
                break;
        }
    }

    /**
     * With a stored token it only reloads the user into User.Instance; otherwise it opens the
     * login screen.
     */
    private void navigateNotifications() {
        if (isLogIn()) {
            loadUser();
        } else {
            navigateLogin();
        }
    }

    private boolean isLogIn() {
        // Logged in means DataSource holds a non-null token; the token is not checked with the
        // server here.
        return new DataSource(this).getToken() != null;
    }

    /**
     * Chains two asynchronous requests: first the user is fetched and stored in User.Instance,
     * then the gift with this id. If either request fails, the login screen opens.
     * fromNotification is set only after the gift arrives, just before GiftDetail starts with the
     * gift as JSON under the "gift" extra.
     */
    private void navigateGifts(int id) {
        UserViewModel userViewModel = new UserViewModel(this);
        userViewModel.getUser((response, success, message) -> {
            if (success) {
                User.Instance = response.getResponse();
                userViewModel.getGift(id, (r, s, m) -> {
                    if (s) {
                        S.fromNotification = true;
                        // FLAG_ACTIVITY_NEW_TASK is required because the Application context is
                        // not an activity, and starting an activity from it without the flag
                        // throws.
                        startActivity(new Intent(App.this, GiftDetail.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("gift", r.getResponse().toJson()));
                    } else {
                        navigateLogin();
                    }
                });
            } else {
                navigateLogin();
            }
        });
    }

    private void setupActivityListener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // App.this is needed because the parameter named activity shadows the field.
                App.this.activity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Same chain as navigateGifts, with two differences. fromNotification is set once the user
     * loads, before the campaign is requested. A failed campaign request opens MainActivity
     * through navigateMain instead of login. The campaign reaches CampaignDetail as JSON under the
     * "campaign" extra.
     */
    private void navigateCampaigns(int id) {
        UserViewModel userViewModel = new UserViewModel(this);
        userViewModel.getUser((response, success, message) -> {
            if (success) {
                User.Instance = response.getResponse();
                S.fromNotification = true;
                userViewModel.getCampaign(id, (r, s, m) -> {
                    if (s) {
                        startActivity(new Intent(App.this, CampaignDetail.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("campaign", r.getResponse().toJson()));
                    } else {
                        navigateMain();
                    }
                });
            } else {
                navigateLogin();
            }
        });
    }

    private void navigateLogin() {
        // Uses FLAG_ACTIVITY_NEW_TASK for the same reason as the detail screens: it starts from
        // the Application context.
        startActivity(new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void navigateMain() {
        // Set before the start, so the flag is already true when MainActivity is created.
        S.toNotification = true;
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * On success only User.Instance is updated and nothing is opened; a failure opens the login
     * screen.
     */
    private void loadUser() {
        UserViewModel userViewModel = new UserViewModel(this);
        userViewModel.getUser((response, success, message) -> {
            if (success) {
                User.Instance = response.getResponse();
            } else {
                navigateLogin();
            }
        });
    }

    /**
     * Appends by rewriting the whole stored list: it reads the container, adds the record at the
     * end and writes everything back as one JSON string. Nothing here removes entries, so the list
     * only grows. apply updates the in-memory preferences at once, so a save right after still
     * reads this record.
     */
    private void saveNotification(LocalNotification notification) {
        SharedPreferences pref = getSharedPreferences("notify", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        NotificationContainer containerList = getNotifications();
        List<LocalNotification> list;
        // Null when nothing is stored yet or the stored JSON failed to parse; in the second case,
        // the old string is replaced by a one-item list.
        if (containerList == null) containerList = new NotificationContainer();

        list = containerList.getList();
        // A container parsed from JSON without a list field has a null list, so a fresh list is
        // started.
        if (list == null) list = new ArrayList<>();
        list.add(notification);
        containerList.setList(list);

        editor.putString("notify", containerList.toJson());
        editor.apply();
    }

    /**
     * Returns null both when the "notify" key is absent and when Gson throws on the stored string;
     * the exception is only printed.
     */
    private NotificationContainer getNotifications() {
        SharedPreferences prefs = getSharedPreferences("notify", MODE_PRIVATE);
        String json = prefs.getString("notify", null);
        NotificationContainer container = null;
        if (json != null) {
            try {
                Gson gson = new Gson();
                container = gson.fromJson(json, NotificationContainer.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return container;
    }

    /**
     * The stored shape is one object whose list field Gson fills when reading; writing goes
     * through toJson from JsonString.
     */
    public class NotificationContainer implements JsonString {
        private List<LocalNotification> list;

        public List<LocalNotification> getList() {
            return list;
        }

        public NotificationContainer setList(List<LocalNotification> list) {
            this.list = list;
            return this;
        }
    }
}
