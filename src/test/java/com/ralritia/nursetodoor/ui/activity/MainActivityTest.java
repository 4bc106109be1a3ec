/*
 * Checks the doctor's MainActivity after ScreenTestBase's loggedInDoctor. It shows the logged-in
 * name on its mine page. MBaseActivity.logout only starts an intent addressed to MainActivity
 * itself. Delivered to the running instance through newIntent, that intent clears the token and
 * the user, starts the login screen and finishes the activity. Recreating the activity must not
 * route it through the launch screen again.
 */
package com.ralritia.nursetodoor.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.ralritia.nursetodoor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.activity.MBaseActivity;
import modulebase.ui.activity.MBaseApplication;
import maccount.ScreenTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's main screen shows the mine page; a logout sent to it ("1") ends the login; a
 * rotation keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTestBase {

    @Test
    public void hostsMinePageAndLogoutEndsTheLogin() throws Exception {
        loggedInDoctor();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("王医生", ((TextView) main.get().findViewById(R.id.user_name_tv)).getText().toString());

        // logout acts only by starting MainActivity; the test hands that intent to the live
        // instance with newIntent, where the logout is carried out.
        MBaseActivity.logout(MBaseApplication.application);
        Intent logout = nextStarted();
        assertEquals(MainActivity.class.getName(), logout.getComponent().getClassName());
        main.newIntent(logout);

        // After the new intent, the token must read back empty and the application's user must be
        // null.
        assertEquals("", MBaseUrlManger.getTOKEN());
        assertNull(MBaseApplication.application.getUser_2());
        assertEquals(MAccountLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void rotationKeepsTheScreen() throws Exception {
        loggedInDoctor();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Discards what setup started, so the check after recreate sees only intents from the
        // recreated activity.
        while (nextStarted() != null) {
        }
        main.recreate();
        // not sent back through the launch screen as after the system ended the app
        assertNull(nextStarted());
    }
}
