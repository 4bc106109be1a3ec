/*
 * Turns the doctor's face login on and then off from its switch, and checks each change request,
 * the switch and the stored doctor. Both directions pass through a confirm dialog. Turning on also
 * starts the face capture screen, and the change request carries that screen's "image" extra. The
 * status service is answered anew before each change, so the state read back afterwards matches
 * it, and at the end the login screen refuses face login for the doctor with a toast.
 */
package maccount.ui.activity.face;

import android.app.Activity;
import android.content.Intent;

import com.baidu.aip.fp.FaceLoginActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import maccount.AccountTestBase;
import maccount.R;
import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.ui.activity.MBaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The face login switch shows the account's state and turns it on (with a picture) or off.
 */
@RunWith(RobolectricTestRunner.class)
public class MAccountFaceManageActivityTest extends AccountTestBase {
    /**
     * STATUS reports the current state; CHANGE carries each switch with its new faceStatus.
     */
    private static final String STATUS = "smarthos.user.doc.face.status";
    private static final String CHANGE = "smarthos.user.doc.face.changestatus";

    @Test
    public void turnsFaceLoginOnAndOff() throws Exception {
        loggedInDoctor();
        // answer() records the service, so restoreAnswers puts the data file's status back after
        // the test.
        answer(STATUS, "{\"code\":0,\"obj\":{\"faceStatus\":false}}");
        Activity manage = Robolectric.buildActivity(MAccountFaceManageActivity.class).setup().get();
        settle(600);
        SwitchButton sb = manage.findViewById(R.id.open_face_sb);
        assertFalse(sb.isChecked());

        sb.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_tv).performClick();
        Intent face = nextStarted();
        assertEquals(FaceLoginActivity.class.getName(), face.getComponent().getClassName());
        // The capture's result reaches the screen as the "image" extra, and this exact value must
        // appear in the CHANGE request.
        face.putExtra("image", "aW1hZ2U=");
        answer(STATUS, "{\"code\":0,\"obj\":{\"faceStatus\":true}}");
        // Building FaceLoginActivity with that intent is what sends CHANGE with faceStatus true.
        Robolectric.buildActivity(FaceLoginActivity.class, face).setup();
        settle(800);
        JsonNode sent = server.lastRequest(CHANGE);
        assertTrue(sent.path("faceStatus").asBoolean());
        assertEquals("aW1hZ2U=", sent.path("image").asText());
        assertTrue(sb.isChecked());
        assertTrue(MBaseApplication.application.getUser_2().baiduFaceStatus);

        sb.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_tv).performClick();
        // The status is answered before settle, so the status read after the change reports off.
        answer(STATUS, "{\"code\":0,\"obj\":{\"faceStatus\":false}}");
        settle(800);
        assertFalse(server.lastRequest(CHANGE).path("faceStatus").asBoolean());
        assertFalse(sb.isChecked());
        assertFalse(MBaseApplication.application.getUser_2().baiduFaceStatus);

        // the login screen finds the doctor's face login off now
        Activity login = Robolectric.buildActivity(MAccountLoginActivity.class).setup().get();
        login.findViewById(R.id.rv).performClick();
        type(login.findViewById(R.id.login_phone_view), "13800000000");
        // The phone is typed first because face login looks up that account's state.
        login.findViewById(R.id.login_face_tv).performClick();
        settle(600);
        assertEquals("您还未开通人脸登录，请先用密码登录，在“设置”里开通人脸登录", ShadowToast.getTextOfLatestToast());
    }
}
