/*
 * Checks where the launch from the launcher ends: LoginActivity once the stored token is removed,
 * MainActivity after a login with the test account.
 */
package com.draverio.clubcard;

import static org.junit.Assert.assertEquals;

import com.draverio.clubcard.activities.account.LoginActivity;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.tools.helper.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start-up chain from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    @Test
    public void withoutTokenEndsOnLogin() {
        // Removing the token first keeps the result independent of a login left by an earlier
        // test.
        new DataSource(app()).removeToken();
        assertEquals(LoginActivity.class, launch().getClass());
    }

    @Test
    public void withTokenEndsOnMain() {
        logIn("5321234567", "123456");
        assertEquals(MainActivity.class, launch().getClass());
    }
}
