/*
 * Drives the login screen through its role choice, phone, password, agreement box and login
 * button, then reads back what the stub server received, the token and user the app stored, and
 * the screen it started. Each of the four roles tested sends its own service with its own field
 * names, and the password always goes out as a fixed hash, not as typed. The head nurse's and the
 * care worker's logins each clear the info of the role logged in just before. Passwords are
 * changed through the password screen reached from the login or from a main screen, after which
 * the old password must fail and the new one pass.
 */
package maccount.ui.activity.account;

import android.app.Activity;
import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.ralritia.nursetodoor.ui.activity.MainActivity;
import com.ralritia.nursetodoor.ui.activity.launch.LaunchActivity;

import com.elvitec.pat.mmanager.ui.activity.ManagerMainActivity;
import com.ralritia.nursetodoor.ui.activity.SupportMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import maccount.AccountTestBase;
import maccount.R;
import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.DataSave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Logging in as each role with phone and password (as last changed), and the errors that stop a login.
 */
@RunWith(RobolectricTestRunner.class)
public class MAccountLoginActivityTest extends AccountTestBase {
    /** MD5 of "123456" */
    private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

    /**
     * Role views are clicked in the order given, so the last one is the role that logs in. The
     * agreement box is clicked only when agree is true. The login button is tapped without
     * waiting, so callers settle before they read the request or the screen's state.
     */
    private Activity loginScreen(String phone, String pwd, boolean agree, int... roles) {
        Activity login = Robolectric.buildActivity(MAccountLoginActivity.class).setup().get();
        for (int role : roles) {
            login.findViewById(role).performClick();
        }
        type(login.findViewById(R.id.login_phone_view), phone);
        type(login.findViewById(R.id.login_pwd_view), pwd);
        if (agree) {
            login.findViewById(R.id.checkBox).performClick();
        }
        login.findViewById(R.id.login_tv).performClick();
        return login;
    }

    @Test
    public void doctorLogsInAndLaterStartsAtMainScreen() throws Exception {
        // R.id.rv picks the doctor, and the phone is the one loggedInDoctor stores, so the name
        // and token asserted below match that doctor.
        Activity login = loginScreen("13800000000", "123456", true, R.id.rv);
        settle(600);

        JsonNode sent = server.lastRequest("smarthos.user.doc.login");
        assertEquals("13800000000", sent.path("docMobile").asText());
        assertEquals(MD5_123456, sent.path("docPassword").asText());
        assertEquals("doc-token-1", MBaseUrlManger.getTOKEN());
        Doc user = MBaseApplication.application.getUser_2();
        assertEquals("王医生", user.docName);
        assertEquals("13800000000", user.docMobile);
        // The phone is also kept as the login name, which the forgotten-password screen reads
        // back.
        assertEquals("13800000000", DataSave.stringGet(DataSave.LOGIN_NAME));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // With the agreement already stored and the doctor still logged in, the launch screen has
        // to go straight to the main screen. It is given a longer settle than a login gets.
        DataSave.stringSave(DataSave.FIRST_AGREE, "agree");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        startNext();
        settle(1200);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nurseHeadNurseAndCareWorkerLoginsAreStored() throws Exception {
        // R.id.rv2 is the nurse, whose service takes phone and nursePassword rather than the
        // doctor's field names.
        Activity login = loginScreen("13800000001", "123456", true, R.id.rv2);
        settle(600);
        JsonNode sent = server.lastRequest("smarthos.home.nurse.login");
        assertEquals("13800000001", sent.path("phone").asText());
        assertEquals(MD5_123456, sent.path("nursePassword").asText());
        assertEquals("nurse-token-1", MBaseUrlManger.getTOKEN());
        assertEquals("李护士", MBaseApplication.application.getNurseInfo().getName());
        assertTrue(login.isFinishing());
        assertEquals("com.example.mnurse.ui.activity.NurseMainActivity", nextStarted().getComponent().getClassName());

        // The head nurse's started screen is not read here. It is left for the two reads at the
        // end of the test.
        login = loginScreen("13800000002", "123456", true, R.id.rv3);
        settle(600);
        sent = server.lastRequest("smarthos.home.admin.login");
        assertEquals("13800000002", sent.path("loginName").asText());
        assertEquals(MD5_123456, sent.path("userPassword").asText());
        assertEquals("admin-token-1", MBaseUrlManger.getTOKEN());
        assertEquals("张护士长", MBaseApplication.application.getManagerInfo().adminUserVo.userName);
        // The head nurse's login leaves no nurse info from the login before it.
        assertNull(MBaseApplication.application.getNurseInfo());
        assertTrue(login.isFinishing());

        // care worker, chosen again after a look at the doctor: the last choice counts
        login = loginScreen("13800000003", "123456", true, R.id.rv4, R.id.rv, R.id.rv4);
        settle(600);
        sent = server.lastRequest("smarthos.home.staff.login");
        assertEquals("13800000003", sent.path("phone").asText());
        assertEquals(MD5_123456, sent.path("staffPassword").asText());
        assertEquals("staff-token-1", MBaseUrlManger.getTOKEN());
        assertEquals("赵护工", MBaseApplication.application.getSupportInfo().name);
        // In the same way, the care worker's login clears the head nurse's info.
        assertNull(MBaseApplication.application.getManagerInfo());
        assertTrue(login.isFinishing());
        // the head nurse and the care worker land on their main screens
        assertEquals(SupportMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(ManagerMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Whether the role's login with the phone and password gets past the login screen. */
    private boolean logsIn(String phone, String pwd, int role) throws Exception {
        Activity login = loginScreen(phone, pwd, true, role);
        settle(600);
        // A finishing login screen is the only sign of success used here, because a refused login
        // keeps the screen open.
        return login.isFinishing();
    }

    /** Sets 654321 on the password screen, with the code the phone got. */
    private static void newPassword(Activity edit, String phone) throws Exception {
        // These ids are looked up in com.example.mnurse.R, not in this module's R, because that
        // module's password screen is the one being filled.
        type(edit.findViewById(com.example.mnurse.R.id.et_phone), phone);
        type(edit.findViewById(com.example.mnurse.R.id.et_confirm_number), "123456");
        type(edit.findViewById(com.example.mnurse.R.id.et_password), "654321");
        type(edit.findViewById(com.example.mnurse.R.id.et_password2), "654321");
        // The new password is typed twice so the two fields match. The bar's right text submits
        // the form.
        edit.findViewById(R.id.bar_right_tv).performClick();
        settle(600);
    }

    @Test
    public void headNurseAndCareWorkerLogInWithTheirChangedPasswords() throws Exception {
        // The head nurse role is chosen before the forget link, so the password change below is
        // made for her phone.
        Activity login = Robolectric.buildActivity(MAccountLoginActivity.class).setup().get();
        login.findViewById(R.id.rv3).performClick();
        login.findViewById(R.id.login_forget_pwd_tv).performClick();
        newPassword(startNext(), "13800000002");
        // After the change, the old password must be refused and only the new one taken.
        assertFalse(logsIn("13800000002", "123456", R.id.rv3));
        assertTrue(logsIn("13800000002", "654321", R.id.rv3));

        // The care worker still logs in with 123456, so the head nurse's change touched only her
        // own account.
        assertTrue(logsIn("13800000003", "123456", R.id.rv4));
        Activity main = Robolectric.buildActivity(SupportMainActivity.class).setup().get();
        // This time the change starts from the care worker's main screen, through its password
        // entry.
        main.findViewById(com.elvitec.pat.mmanager.R.id.user_change_password_rl).performClick();
        newPassword(startNext(), "13800000003");
        // she goes to her own main screen, which logs her out to the login screen
        Intent next = nextStarted();
        assertEquals(SupportMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("arg0"));
        assertFalse(logsIn("13800000003", "123456", R.id.rv4));
        assertTrue(logsIn("13800000003", "654321", R.id.rv4));
    }

    @Test
    public void missingInputAndRefusedLoginsStop() throws Exception {
        // The count is taken first, so that after the three stopped logins (no agreement, empty
        // phone, empty password) the equal count shows none of them sent a request.
        int before = requestCount();
        Activity login = loginScreen("13800000000", "123456", false, R.id.rv);
        assertEquals("请查看并同意示例护理服务协议", ShadowToast.getTextOfLatestToast());

        login = loginScreen("", "123456", true, R.id.rv);
        // An empty phone shows its message on the error line under the phone field, read through
        // error().
        assertEquals("请输入正确的手机号码", error(login.findViewById(R.id.login_phone_view)));
        login = loginScreen("13800000000", "", true, R.id.rv);
        assertEquals("请输入6-20位密码", error(login.findViewById(R.id.login_pwd_view)));
        settle(300);
        assertEquals(before, requestCount());

        // the server takes only each role's own phone with its password
        login = loginScreen("13800000000", "654321", true, R.id.rv);
        // A wrong password keeps the token empty and the login screen open.
        settle(600);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", MBaseUrlManger.getTOKEN());
        assertFalse(login.isFinishing());

        // The toast is reset so the next assert cannot pass on the identical text of the previous
        // refusal.
        ShadowToast.reset();
        // The doctor's phone and password under the nurse role are refused in the same way.
        login = loginScreen("13800000000", "123456", true, R.id.rv2);
        settle(600);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // None of the logins in this test started a screen.
        assertNull(nextStarted());
    }
}
