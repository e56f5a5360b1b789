package com.draverio.clubcard;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher activity against the API that -Dclubcard.api names, follows
 * the screens it opens, prints the last one's class and texts and writes target/launch.png.
 * Not a test: run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        Activity activity = AppTest.launch();
        System.out.println("Screen: " + activity.getClass().getName());
        AppTest.texts(activity).forEach(text -> System.out.println("  " + text));
        System.out.println("PNG: " + AppTest.screenshot(activity.getWindow().getDecorView(), "launch").getAbsolutePath());
    }
}
