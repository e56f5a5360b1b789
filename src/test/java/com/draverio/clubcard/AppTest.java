package com.draverio.clubcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.DataSource;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.AuthViewModel;
import com.draverio.clubcard.viewmodels.UtilViewModel;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * Runs the app under Robolectric as a user would, against the API stand-in started in-process.
 */
public abstract class AppTest {
    protected static ApiServer api;
    private static boolean warm;

    /**
     * Each Robolectric sandbox (one per graphics mode, say) loads its own AppTest and so starts its
     * own API; the app is pointed at the one of the running class.
     */
    @BeforeClass
    public static void startApi() {
        if (api == null) api = ApiServer.start(0);
        System.setProperty("clubcard.api", api.url());
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper with the clock moving for at least ms, then on until the in-process API
     * has answered everything and been quiet for a while (at most 30 s).
     */
    public static void settle(long ms) {
        long end = System.nanoTime() + 30_000_000_000L;
        for (long t = 0; t < ms || api != null && !api.quietFor(300) && System.nanoTime() < end; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(15);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /** Waits for one answer through the app's own stack, so that a JVM's slow first request is over. */
    private static void warmUp() {
        if (api == null || warm) return;
        boolean[] answered = {false};
        new UtilViewModel().checkSystemMaintenance((response, success) -> answered[0] = true);
        for (long end = System.nanoTime() + 30_000_000_000L; !answered[0] && System.nanoTime() < end; )
            settle(50);
        warm = true;
    }

    /** Settles until the condition holds, about 30 s at most, and tells whether it does. */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) settle(100);
        return condition.getAsBoolean();
    }

    public static void settle() {
        settle(1500);
    }

    /** Shows the activity that the app started last, or returns null when it started none. */
    public static Activity next() {
        Intent intent = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            intent = i;
        if (intent == null || intent.getComponent() == null) return null;
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Follows the started activities until the screen stays. */
    public static Activity follow(Activity activity) {
        settle();
        for (Activity next; (next = next()) != null; ) activity = next;
        return activity;
    }

    /** Starts the launcher activity of the manifest, as a new process, and follows the start-up chain. */
    public static Activity launch() {
        warmUp();
        S.fromNotification = S.toNotification = S.backTwo = S.appOpened = S.toSend = false;
        User.Instance = null;
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            return follow(Robolectric.buildActivity(cls, launcher).setup().get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers each permission request the app starts as the platform does when the user allows it,
     * and returns the last other activity started meanwhile (the picker), or null.
     */
    protected static Intent allowPermissions(Activity host) {
        settle(300);
        Intent started = null;
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
                started = i;
                continue;
            }
            String[] names = i.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(app()).grantPermissions(names);
            shadowOf(host).receiveResult(i, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
            settle(300);
        }
        return started;
    }

    /** Pauses, stops and destroys the activity, as when the user leaves it for good. */
    protected static void destroy(Activity activity) {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performStop",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "stop()"));
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performDestroy");
    }

    /** Logs in through the app's own view model and stores the token, as LoginActivity does. */
    protected static String logIn(String phone, String password) {
        warmUp();
        String[] token = new String[1];
        new AuthViewModel().login(phone, password, (response, success, error) -> token[0] = success ? response.getAccessToken() : null);
        settle(500);
        new DataSource(app()).saveToken(token[0]);
        return token[0];
    }

    /** The texts a user sees under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Writes a PNG of the view under target/. */
    public static File screenshot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
