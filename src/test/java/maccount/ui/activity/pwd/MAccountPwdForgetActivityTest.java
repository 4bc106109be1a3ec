/*
 * Walks the forgotten-password path from the login screen. The phone is prefilled from the stored
 * login name, a code is sent and counted down, then checked with its cid. The new password is sent
 * hashed, together with that code and cid. The reply's token replaces the stored one and the
 * doctor is reloaded before the success screen. A bad phone, a missing code, a refused check,
 * mismatched passwords or a short password each stop with a toast or an error line, and the two
 * password checks send no request; the current-password screen sends the typed password hashed and
 * stays open while it is refused.
 */
package maccount.ui.activity.pwd;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import maccount.AccountTestBase;
import maccount.R;
import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;
import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.DataSave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A forgotten password is set anew with a code sent to the phone; the current password is
 * checked before the income.
 */
@RunWith(RobolectricTestRunner.class)
public class MAccountPwdForgetActivityTest extends AccountTestBase {
    /**
     * The hash of the new password, compared with what the reset and verify screens send.
     */
    private static final String MD5_654321 = "c33367701511b4f6020ec61ded352059";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void forgottenPasswordIsSetAnew() throws Exception {
        // The login name is stored first so the forget screen can prefill the phone from it.
        DataSave.stringSave(DataSave.LOGIN_NAME, "13800000000");
        Activity login = Robolectric.buildActivity(MAccountLoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_pwd_tv).performClick();
        Activity forget = startNext();
        assertEquals(MAccountPwdForgetActivity.class, forget.getClass());
        assertEquals("13800000000", text(forget, R.id.phone_new_et));

        answer("smarthos.captcha.send", "{\"code\":0,\"obj\":{\"cid\":\"cid-1\"}}");
        forget.findViewById(R.id.code_vc).performClick();
        settle(500);
        JsonNode send = server.lastRequest("smarthos.captcha.send");
        assertEquals("13800000000", send.path("mobile").asText());
        // Type "1" marks this code for a forgotten password, unlike the binding codes "2" and "3".
        assertEquals("1", send.path("type").asText());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // One second of main-looper time after sending moves the button's countdown to 59s, so the
        // timer runs on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s后重新获取", text(forget, R.id.code_vc));

        type(forget.findViewById(R.id.phone_code_et), "1234");
        forget.findViewById(R.id.phone_next_tv).performClick();
        settle(500);
        JsonNode check = server.lastRequest("smarthos.captcha.check");
        assertEquals("1234", check.path("captcha").asText());
        assertEquals("cid-1", check.path("cid").asText());
        // The forget screen finishes once the check passes.
        assertTrue(forget.isFinishing());

        Activity reset = startNext();
        assertEquals(MAccountPwdForgetRestActivity.class, reset.getClass());
        // Both replies are set before next is tapped: the password change returns a new token, and
        // the info call reloads the doctor.
        answer("smarthos.user.doc.password.forget", "{\"code\":0,\"token\":\"doc-token-2\"}");
        answer("smarthos.user.doc.info.get", "{\"code\":0,\"obj\":{\"doc\":{\"id\":\"d1\",\"docName\":\"王医生\"}}}");
        // phone_view takes the new password and pwd_view takes its repeat, as the error lines in
        // the other test show.
        type(reset.findViewById(R.id.phone_view), "654321");
        type(reset.findViewById(R.id.pwd_view), "654321");
        reset.findViewById(R.id.next_tv).performClick();
        settle(800);
        JsonNode sent = server.lastRequest("smarthos.user.doc.password.forget");
        assertEquals(MD5_654321, sent.path("docPassword").asText());
        // The code and cid from the forget screen travel on to the reset request.
        assertEquals("1234", sent.path("captcha").asText());
        assertEquals("cid-1", sent.path("cid").asText());
        assertEquals("doc-token-2", MBaseUrlManger.getTOKEN());
        assertEquals("王医生", MBaseApplication.application.getUser_2().docName);

        Activity success = startNext();
        assertEquals(MAccountOperationSuccessActivity.class, success.getClass());
        assertEquals("修改成功", text(success, R.id.type_tv));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void wrongInputAndRefusedCodeStop() throws Exception {
        Activity forget = Robolectric.buildActivity(MAccountPwdForgetActivity.class).setup().get();
        // Seven digits are refused with a toast.
        type(forget.findViewById(R.id.phone_new_et), "1380000");
        forget.findViewById(R.id.code_vc).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(forget.findViewById(R.id.phone_new_et), "13800000000");
        // With a valid phone but no code typed, the screen stops at its code prompt.
        forget.findViewById(R.id.phone_next_tv).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A refused check shows the reply's msg, keeps the screen open and starts nothing.
        answer("smarthos.captcha.check", "{\"code\":1,\"msg\":\"验证码错误\"}");
        type(forget.findViewById(R.id.phone_code_et), "0000");
        forget.findViewById(R.id.phone_next_tv).performClick();
        settle(500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        assertNull(nextStarted());

        // The count is taken before the reset screen, so both local refusals below can be shown to
        // send nothing.
        int before = requestCount();
        Activity reset = Robolectric.buildActivity(MAccountPwdForgetRestActivity.class).setup().get();
        type(reset.findViewById(R.id.phone_view), "654321");
        type(reset.findViewById(R.id.pwd_view), "654322");
        reset.findViewById(R.id.next_tv).performClick();
        // Passwords that differ put the mismatch error under the second field.
        assertEquals("2次密码输入不一致", error(reset.findViewById(R.id.pwd_view)));
        type(reset.findViewById(R.id.phone_view), "6543");
        type(reset.findViewById(R.id.pwd_view), "6543");
        reset.findViewById(R.id.next_tv).performClick();
        // Four characters fall short of 6, so the length error shows under the first field.
        assertEquals("请输入6-20位密码", error(reset.findViewById(R.id.phone_view)));
        settle(300);
        assertEquals(before, requestCount());
    }

    @Test
    public void currentPasswordIsChecked() throws Exception {
        loggedInDoctor();
        Activity verify = Robolectric.buildActivity(MAccountPwdVerificationActivity.class).setup().get();
        // An empty password is refused with a toast.
        verify.findViewById(R.id.bar_right_tv).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(verify.findViewById(R.id.pwd_view), "654321");
        verify.findViewById(R.id.bar_right_tv).performClick();
        settle(500);
        // 654321 is sent hashed and refused, and the screen stays open; 123456, typed next, is
        // taken.
        assertEquals(MD5_654321, server.lastRequest("smarthos.user.doc.password.verify").path("docPassword").asText());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());

        type(verify.findViewById(R.id.pwd_view), "123456");
        verify.findViewById(R.id.bar_right_tv).performClick();
        settle(500);
        // the right password opens the income and closes
        assertTrue(verify.isFinishing());
    }
}
