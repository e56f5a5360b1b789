// Stand-in for OneSignal (com.onesignal, 3.x API as App.java and MainActivity.java call it): not served here;
// written from this app's callers. The push service needs its own servers and Google Play services, so this
// keeps everything on the device: the opened-notification handler given to init(), a player id made once per
// install and the tags (both in SharedPreferences of its own). openNotification(...) stands for the user
// opening a notification.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    private static final String PREFS = "onesignal_standin";
    private static final String KEY_PLAYER_ID = "player_id";
    private static final String KEY_TAGS = "tags";

    private static Context appContext;
    private static NotificationOpenedHandler openedHandler;

    private OneSignal() {
    }

    public static class Builder {
        private final Context context;
        private NotificationOpenedHandler handler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
            openedHandler = handler;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Calls the handler with this install's player id and no push token; nothing before init(). */
    public static void idsAvailable(IdsAvailableHandler handler) {
        if (appContext == null) return;
        SharedPreferences prefs = prefs();
        String id = prefs.getString(KEY_PLAYER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_PLAYER_ID, id).apply();
        }
        handler.idsAvailable(id, null);
    }

    private static JSONObject tags() {
        try {
            return new JSONObject(prefs().getString(KEY_TAGS, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void saveTags(JSONObject tags) {
        prefs().edit().putString(KEY_TAGS, tags.toString()).apply();
    }

    public static void sendTag(String key, String value) {
        if (appContext == null) return;
        JSONObject tags = tags();
        try {
            tags.put(key, value);
        } catch (JSONException e) {
            return;
        }
        saveTags(tags);
    }

    public static void deleteTag(String key) {
        if (appContext == null) return;
        JSONObject tags = tags();
        tags.remove(key);
        saveTags(tags);
    }

    /** Hands over a copy of the stored tags; nothing before init(). */
    public static void getTags(GetTagsHandler handler) {
        if (appContext == null) return;
        handler.tagsAvailable(tags());
    }

    /** Stands for the user opening a notification: builds the result and calls the handler given to init(). */
    public static void openNotification(String title, String body, String bigPicture, JSONObject additionalData) {
        NotificationOpenedHandler handler = openedHandler;
        if (handler == null) return;
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = title;
        payload.body = body;
        payload.bigPicture = bigPicture;
        payload.additionalData = additionalData;
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        handler.notificationOpened(result);
    }
}
