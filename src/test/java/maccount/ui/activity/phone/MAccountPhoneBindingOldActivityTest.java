/*
 * Changes the doctor's bound phone in two steps: a code is sent to the old number and checked,
 * then a code is sent to the new number and both codes are submitted with it. Both tests share the
 * old-phone step, which checks that the captcha check carried the old cid and returns the
 * new-phone screen. On success the stored doctor, the login name and a success screen all carry
 * the new number. A short number stops with a toast, and a refused binding leaves the old number
 * in place.
 */
package maccount.ui.activity.phone;

import android.app.Activity;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import maccount.AccountTestBase;
import maccount.R;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.DataSave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bound phone is changed with a code to the old phone, then one to the new phone.
 */
@RunWith(RobolectricTestRunner.class)
public class MAccountPhoneBindingOldActivityTest extends AccountTestBase {
    /**
     * SEND serves both codes, and its type field tells them apart: "2" for the old phone and "3"
     * for the new one.
     */
    private static final String SEND = "smarthos.captcha.login.send";
    private static final String BIND = "smarthos.user.doc.mobile.modify";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The old phone's code checked: the new phone's screen. */
    private Activity oldPhoneChecked() throws Exception {
        // The doctor has to be stored first, because the old screen shows the stored mobile.
        loggedInDoctor();
        Activity old = Robolectric.buildActivity(MAccountPhoneBindingOldActivity.class).setup().get();
        assertEquals("13800000000", text(old, R.id.phone_old_tv));
        // The cid in this reply identifies the old code in the check and again in the binding.
        answer(SEND, "{\"code\":0,\"obj\":{\"cid\":\"old-cid\"}}");
        old.findViewById(R.id.code_vc).performClick();
        settle(500);
        assertEquals("2", server.lastRequest(SEND).path("type").asText());
        type(old.findViewById(R.id.phone_code_et), "1111");
        old.findViewById(R.id.phone_next_tv).performClick();
        settle(500);
        assertEquals("old-cid", server.lastRequest("smarthos.captcha.check").path("cid").asText());
        // The old screen finishes once the check passes, leaving the new-phone screen to start.
        assertTrue(old.isFinishing());
        Activity next = startNext();
        assertEquals(MAccountPhoneBindingNewActivity.class, next.getClass());
        return next;
    }

    @Test
    public void boundPhoneIsChanged() throws Exception {
        Activity next = oldPhoneChecked();
        // The new code gets a different cid, so the binding request can be checked for carrying
        // both.
        answer(SEND, "{\"code\":0,\"obj\":{\"cid\":\"new-cid\"}}");
        type(next.findViewById(R.id.phone_new_et), "13900000000");
        next.findViewById(R.id.code_vc).performClick();
        settle(500);
        JsonNode send = server.lastRequest(SEND);
        assertEquals("13900000000", send.path("mobile").asText());
        assertEquals("3", send.path("type").asText());

        // The doctor is reloaded after binding. This reply gives the new mobile, which the stored
        // doctor must then show.
        answer("smarthos.user.doc.info.get", "{\"code\":0,\"obj\":{\"doc\":{\"id\":\"d1\",\"docName\":\"王医生\"},"
                + "\"docPrivate\":{\"docMobile\":\"13900000000\"}}}");
        type(next.findViewById(R.id.phone_code_et), "2222");
        next.findViewById(R.id.phone_next_tv).performClick();
        settle(800);
        // BIND carries the old cid and code from the first step as well as the new ones.
        JsonNode bind = server.lastRequest(BIND);
        assertEquals("old-cid", bind.path("oldCid").asText());
        assertEquals("1111", bind.path("oldCaptcha").asText());
        assertEquals("new-cid", bind.path("cid").asText());
        assertEquals("2222", bind.path("captcha").asText());
        assertEquals("13900000000", bind.path("docMobile").asText());
        // The stored login name also moves to the new phone.
        assertEquals("13900000000", DataSave.stringGet(DataSave.LOGIN_NAME));
        assertEquals("13900000000", MBaseApplication.application.getUser_2().docMobile);

        Activity success = startNext();
        assertEquals(MAccountOperationSuccessActivity.class, success.getClass());
        assertEquals("成功修改绑定手机号", text(success, R.id.bar_title_tv));
        assertTrue(next.isFinishing());
    }

    @Test
    public void wrongNewPhoneAndRefusedBindingStop() throws Exception {
        Activity next = oldPhoneChecked();
        // A seven-digit number is refused with a toast.
        type(next.findViewById(R.id.phone_new_et), "1390000");
        next.findViewById(R.id.code_vc).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // A refusal with code 1 is shown as a toast of its msg.
        answer(BIND, "{\"code\":1,\"msg\":\"验证码已过期\"}");
        type(next.findViewById(R.id.phone_new_et), "13900000000");
        type(next.findViewById(R.id.phone_code_et), "2222");
        next.findViewById(R.id.phone_next_tv).performClick();
        settle(600);
        assertEquals("验证码已过期", ShadowToast.getTextOfLatestToast());
        // After the refusal the stored doctor keeps the old number.
        assertEquals("13800000000", MBaseApplication.application.getUser_2().docMobile);
        assertFalse(next.isFinishing());
    }
}
