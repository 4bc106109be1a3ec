/*
 * Robolectric tests for the account details screen. They check that the logged-in doctor's profile
 * fields appear, then change the avatar through the photo popup, the album screen's result, an
 * upload call and a profile-update call. The checks cover the request fields, the user stored on
 * the application and the toast shown. Both tests share choosePicture, which feeds a copied stub
 * image back as the album result. Each server reply must be set with answer before choosePicture
 * runs, because the upload and save both happen inside that call.
 */
package maccount.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;
import com.app.ui.activity.ImageSelectActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import maccount.AccountTestBase;
import maccount.R;
import modulebase.ui.activity.MBaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account details show the doctor and save a new picture.
 */
@RunWith(RobolectricTestRunner.class)
public class MAccountDetailsActivityTest extends AccountTestBase {
    /**
     * Full service names for the upload and profile-update calls; answer sets their replies and
     * lastRequest reads what was sent to each.
     */
    private static final String UPLOAD = "smarthos.system.file.upload";
    private static final String UPDATE = "smarthos.user.doc.infomation.modify";

    /**
     * Casts the found view to TextView, so an id on another view type throws ClassCastException
     * and a missing id throws NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Chooses a picture from the album, as the photo choice and the album screen hand it back. */
    private static void choosePicture(Activity details) throws Exception {
        // The popup is read back as the latest popup of the application, so this click that opens
        // it must come first.
        details.findViewById(R.id.user_head_rl).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.photo_album_tv).performClick();
        // The album launch is kept because receiveResult needs that same intent to route the reply
        // to the request that started it.
        ShadowActivity.IntentForResult album = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), album.intent.getComponent().getClassName());

        // The file sits in the activity's cache dir, and the relative stub path resolves against
        // the test's working directory.
        File picture = new File(details.getCacheDir(), "head.png");
        // REPLACE_EXISTING lets the second call in failedUploadOrSaveKeepsOldPicture overwrite
        // head.png instead of failing because the file exists.
        Files.copy(Paths.get("stubs/data/doc.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<ImageEntity> chosen = new ArrayList<>();
        // The result carries a list of ImageEntity under RESULT_KEY, holding one entry with the
        // copied file's path.
        chosen.add(new ImageEntity(picture.getPath()));
        shadowOf(details).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra(ImageSelectActivity.RESULT_KEY, chosen));
        // The settle comes before returning so that callers check requests, the stored user and
        // toasts only after the upload-then-save chain has run.
        settle(800);
    }

    @Test
    public void showsDoctorAndSavesNewPicture() throws Exception {
        loggedInDoctor();
        // setup() takes the activity through create, start and resume, so the profile views are
        // filled before they are read.
        Activity details = Robolectric.buildActivity(MAccountDetailsActivity.class).setup().get();
        assertEquals("王医生", text(details, R.id.user_name_tv));
        assertEquals("标准医院", text(details, R.id.user_hos_tv));
        assertEquals("内科", text(details, R.id.user_dept_tv));
        assertEquals("主任医师", text(details, R.id.user_title_tv));
        // The phone number is expected masked, with only its first three and last three digits
        // shown.
        assertEquals("138*****000", text(details, R.id.user_phone_tv));
        assertEquals("女", text(details, R.id.user_sex_tv));

        // The reply's {server} placeholder is expected to come back as the fake server's address,
        // so {server}/head-1.png is checked below as server.url() + "head-1.png".
        answer(UPLOAD, "{\"code\":0,\"obj\":{\"attaFileUrl\":\"{server}/head-1.png\"}}");
        choosePicture(details);
        JsonNode upload = server.lastRequest(UPLOAD);
        assertEquals("DOC_AVATAR", upload.path("module").asText());
        // The file name sent is the copied file's name, head.png, not the stub's name.
        assertEquals("head.png", upload.path("fileName").asText());
        // The URL from the upload reply is what the update call sends as docAvatar, and the same
        // URL is then kept on the application's user.
        assertEquals(server.url() + "head-1.png", server.lastRequest(UPDATE).path("docAvatar").asText());
        assertEquals(server.url() + "head-1.png", MBaseApplication.application.getUser_2().docAvatar);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedUploadOrSaveKeepsOldPicture() throws Exception {
        // The avatar before any change, kept so the last check can show that a failed save leaves
        // it alone.
        String old = loggedInDoctor().docAvatar;
        Activity details = Robolectric.buildActivity(MAccountDetailsActivity.class).setup().get();
        answer(UPLOAD, "{\"code\":1,\"msg\":\"上传失败\"}");
        // The request count is taken just before the failed upload so the check below can show
        // that exactly one call was made.
        int before = requestCount();
        choosePicture(details);
        assertEquals("修改头像失败", ShadowToast.getTextOfLatestToast());
        // Only the upload is counted, so no profile update is sent once the upload fails.
        assertEquals(before + 1, requestCount());

        // Second round: the upload now succeeds but the update is answered with an error code.
        answer(UPLOAD, "{\"code\":0,\"obj\":{\"attaFileUrl\":\"{server}/head-2.png\"}}");
        answer(UPDATE, "{\"code\":1,\"msg\":\"保存出错\"}");
        choosePicture(details);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // Even with a new uploaded URL, the stored avatar stays the old one when the save fails.
        assertEquals(old, MBaseApplication.application.getUser_2().docAvatar);
        // The screen stays open after the failed save.
        assertFalse(details.isFinishing());
    }
}
