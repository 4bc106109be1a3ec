/*
 * Tests face login from the account login screen with Robolectric. faceLoginTapped picks a role,
 * types a phone number and taps face login, and the app asks the server whether that account has
 * face login. When the account has it, the app starts FaceLoginActivity. liveness builds that
 * screen from the started intent, with or without an image extra, and the app then posts the login
 * with the image and the phone. The checks read the requests the server recorded, the stored token
 * and user, the toasts and the screens started. Each server answer is registered before the tap it
 * answers.
 */
package com.baidu.aip.fp;

import android.app.Activity;
import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.ralritia.nursetodoor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import maccount.AccountTestBase;
import maccount.R;
import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.win.dialog.FaceErrorDialog;
import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.activity.MBaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Face login from the login screen: the account's face login is checked, the liveness screen
 * hands over the picture, and the login is made with it.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceLoginActivityTest extends AccountTestBase {
    /**
     * The picture the liveness screen hands back; it is compared verbatim with the image field of
     * the login request.
     */
    private static final String IMAGE = "aW1hZ2U=";

    /** The login screen after a tap on face login with the given role and phone. */
    private ActivityController<MAccountLoginActivity> faceLoginTapped(int role, String phone) throws Exception {
        // The controller is returned rather than the activity, so a test can destroy the screen
        // before it builds another.
        ActivityController<MAccountLoginActivity> controller = Robolectric.buildActivity(MAccountLoginActivity.class).setup();
        Activity login = controller.get();
        login.findViewById(role).performClick();
        type(login.findViewById(R.id.login_phone_view), phone);
        login.findViewById(R.id.login_face_tv).performClick();
        settle(600);
        return controller;
    }

    /** Runs the liveness screen the app started, with the picture (or none: a timeout). */
    private static Activity liveness(String image) {
        // nextStarted gives the intent the app started last, which must target the liveness screen
        // before that screen is run.
        Intent face = nextStarted();
        assertEquals(FaceLoginActivity.class.getName(), face.getComponent().getClassName());
        // The extra goes onto the app's own intent, so whatever else the app put in that intent is
        // kept.
        if (image != null) {
            face.putExtra("image", image);
        }
        return Robolectric.buildActivity(FaceLoginActivity.class, face).setup().get();
    }

    @Test
    public void doctorLogsInWithFace() throws Exception {
        answer("smarthos.user.doc.face.status.nologin", "{\"code\":0,\"obj\":{\"faceStatus\":true}}");
        Activity login = faceLoginTapped(R.id.rv, "13800000000").get();
        assertEquals("13800000000", server.lastRequest("smarthos.user.doc.face.status.nologin").path("phone").asText());

        // Given a picture, the liveness screen finishes at once, and the login request follows
        // after the settle.
        assertTrue(liveness(IMAGE).isFinishing());
        settle(600);
        JsonNode sent = server.lastRequest("smarthos.user.doc.face.login");
        assertEquals(IMAGE, sent.path("image").asText());
        assertEquals("13800000000", sent.path("phone").asText());
        // A successful doctor login stores the token and the doctor, starts the main screen and
        // finishes the login screen.
        assertEquals("doc-token-1", MBaseUrlManger.getTOKEN());
        assertEquals("王医生", MBaseApplication.application.getUser_2().docName);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void nurseFaceLoginAndRefusals() throws Exception {
        // The request count taken here shows that the short number below sends no request.
        int before = requestCount();
        // A seven-digit number is refused with a toast before any request is sent.
        faceLoginTapped(R.id.rv, "1380000").destroy();
        assertEquals("使用人脸登录,请先输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(before, requestCount());

        // the nurse's account has no face login; then the doctor's, on the same screen, is checked
        answer("smarthos.user.doc.face.status.nologin", "{\"code\":0,\"obj\":{\"faceStatus\":true}}");
        // Only the doctor's status service was answered with faceStatus true, so the nurse check
        // ends in a toast and starts no screen.
        ActivityController<MAccountLoginActivity> both = faceLoginTapped(R.id.rv2, "13800000001");
        assertEquals("您还未开通人脸登录，请先用密码登录，在“设置”里开通人脸登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // After switching role on the same screen and tapping again, the latest request is the
        // doctor's status check, and the liveness screen is started.
        both.get().findViewById(R.id.rv).performClick();
        both.get().findViewById(R.id.login_face_tv).performClick();
        settle(600);
        List<JsonNode> all = server.requests();
        assertEquals("smarthos.user.doc.face.status.nologin", all.get(all.size() - 1).path("service").asText());
        assertEquals(FaceLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        both.destroy();

        // no face seen: the error dialog offers another try
        answer("smarthos.home.nurse.face.status.nologin#phone=13800000001", "{\"code\":0,\"obj\":{\"faceStatus\":true}}");
        Activity login = faceLoginTapped(R.id.rv2, "13800000001").get();
        assertEquals("13800000001", server.lastRequest("smarthos.home.nurse.face.status.nologin").path("phone").asText());
        // With no picture the app shows FaceErrorDialog; its again button starts the liveness
        // screen once more, and the next liveness call consumes that start.
        liveness(null);
        FaceErrorDialog dialog = (FaceErrorDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_face_again_tv).performClick();
        liveness(IMAGE);
        settle(600);
        // The second run's picture logs the nurse in through the nurse service, which stores her
        // info and token.
        JsonNode sent = server.lastRequest("smarthos.home.nurse.face.login");
        assertEquals(IMAGE, sent.path("image").asText());
        assertEquals("13800000001", sent.path("phone").asText());
        assertEquals("李护士", MBaseApplication.application.getNurseInfo().getName());
        assertEquals("nurse-token-1", MBaseUrlManger.getTOKEN());
        assertTrue(login.isFinishing());
    }
}
