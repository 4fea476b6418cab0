/*
 * Checks that launching MainActivity with nobody logged in ends, once settled, on LoginActivity
 * with the login button's text shown.
 */
package com.syterex.medicalapparatus;

import com.syterex.medicalapparatus.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSendsLoggedOutUserToLogin() {
        AppHost host = new AppHost();
        host.launch(MainActivity.class);
        host.settle();
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("登录", host.text("login_btn"));
    }
}
