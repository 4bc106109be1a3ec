/*
 * Stores a logged-in doctor, opens the account related screen, taps each entry and checks which
 * screen it starts; the password entry passes "2" as arg0. Confirming logout in its dialog
 * finishes this screen and starts the main screen. After the main screen starts, the token is
 * empty, no doctor is stored, the login screen has been started and the main screen is finishing.
 */
package maccount.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralritia.nursetodoor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import maccount.AccountTestBase;
import maccount.R;
import maccount.ui.activity.face.MAccountFaceManageActivity;
import maccount.ui.activity.phone.MAccountPhoneBindingOldActivity;
import maccount.ui.activity.pwd.MAccountPwdForgetActivity;
import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.activity.MBaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account related screen opens its entries, and logging out ends the login.
 */
@RunWith(RobolectricTestRunner.class)
public class MAccountRelatedActivityTest extends AccountTestBase {

    @Test
    public void entriesOpenAndLogoutEndsTheLogin() throws Exception {
        loggedInDoctor();
        Activity related = Robolectric.buildActivity(MAccountRelatedActivity.class).setup().get();
        // The doctor from loggedInDoctor has no certification set, so the entry shows the
        // not-certified label.
        assertEquals("实名认证管理（未认证）", ((TextView) related.findViewById(R.id.account_certification_tv)).getText().toString());
        related.findViewById(R.id.account_face_tv).performClick();
        assertEquals(MAccountFaceManageActivity.class.getName(), nextStarted().getComponent().getClassName());
        related.findViewById(R.id.account_phone_tv).performClick();
        assertEquals(MAccountPhoneBindingOldActivity.class.getName(), nextStarted().getComponent().getClassName());
        related.findViewById(R.id.account_password_tv).performClick();
        Intent pwd = nextStarted();
        assertEquals(MAccountPwdForgetActivity.class.getName(), pwd.getComponent().getClassName());
        assertEquals("2", pwd.getStringExtra("arg0"));

        related.findViewById(R.id.user_out_login_cv).performClick();
        // Logout waits on a dialog, and the test confirms it through the dialog's right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_tv).performClick();
        assertTrue(related.isFinishing());
        // The main screen is actually started here, because it is the screen that moves on to the
        // login screen.
        Activity main = startNext();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("", MBaseUrlManger.getTOKEN());
        assertNull(MBaseApplication.application.getUser_2());
        assertEquals(MAccountLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
