/*
 * Drives the doctor's video-consult screens through Robolectric and checks what they send and
 * show. details() opens the consult list, taps one consult by its text and returns the details
 * screen that tap started. One test edits the fixture consult to state 4 and follows the
 * enter-video click into the room, where it gives the preview a shadow camera and a surface. The
 * other tests arrange a time and refuse the consult. Each test calls loggedInDoctor before
 * details(), and calls settle after each step that sends requests, before it asserts on the
 * results.
 */
package brirolin.ui.activity.video;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import brirolin.ConsultTestBase;
import brirolin.R;
import brirolin.ui.activity.MDocVideoConsultDetailsActivity;
import modulebase.ui.view.video.PreviewView;
import modulebase.utile.other.Permissions;
import mvideo.ui.activity.video.MRoomVideo5Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Audio/video consults: the list, the details of a consult whose time has come, and entering its
 * video room, which shows the camera; a refused consult stays cancelled, in the ended tab.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoConsultTest extends ConsultTestBase {

    /** The video consults' list, and the details of 张三's consult tapped in it. */
    private Activity details() throws Exception {
        // setup() takes the list through create, start and resume, and the settle lets its first
        // page load before the row is looked up by its text.
        Activity list = Robolectric.buildActivity(MDocConsultVideoPagerActivity.class).setup().get();
        settle(1500);
        tap(list.getWindow().getDecorView(), "皮疹一周，想视频给医生看看。");
        // startNext returns the screen the row tap started, and the settle lets it load the
        // consult.
        Activity details = startNext();
        settle(1500);
        return details;
    }

    @Test
    public void entersTheVideoRoom() throws Exception {
        loggedInDoctor();
        // The list fixture's first consult is taken as an editable node, so its status can be set
        // before it is served as the details answer.
        ObjectNode consult = (ObjectNode) data("smarthos.consult.video.page").get("list").get(0);
        // Its time has come and gone: the input bar offers to enter the video (state 4).
        ((ObjectNode) consult.get("consultInfo")).put("consultStatus", "4");
        consult.put("betweenConsultTime", "10");
        // Registered for the details service under consultId c4, so the details screen loads the
        // edited, state-4 consult; the intovideo check below expects the same id.
        answerWith("smarthos.consult.details#consultId=c4", consult);
        Activity details = details();
        assertEquals(MDocVideoConsultDetailsActivity.class, details.getClass());

        // The doctor lets the app use the camera and the storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.permission_write_sdk);
        // In state 4 this icon leads into the room; arrangesTheVideoTime clicks the same icon on
        // the unedited consult and gets the arrange screen instead.
        details.findViewById(R.id.chat_enter_video_iv).performClick();
        settle(1000);
        // Entering sends two requests: intovideo with the consult id, and a chat reply whose text
        // is compared verbatim.
        assertEquals("c4", server.lastRequest("smarthos.consult.intovideo").path("consultId").asText());
        assertEquals("王医生医生已进入视频", server.lastRequest("smarthos.consult.video.reply").path("replyContent").asText());
        // The room is the screen started after those two requests.
        Activity room = startNext();
        assertEquals(MRoomVideo5Activity.class, room.getClass());
        // The device's camera, and the surface the preview gets to show it on.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The shadow camera faces back and offers 1280 by 720, both without a format and for
        // format code 0x21; the shape check below is derived from that size.
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1280, 720)).addOutputSize(0x21, new Size(1280, 720)).build());
        // The camera is added before the surface callback below fires, so the preview finds a
        // camera when it reacts to the surface.
        shadowOf(room.getSystemService(CameraManager.class)).addCamera("1", camera);
        PreviewView preview = room.findViewById(mvideo.R.id.pv);
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        // The test sets a surface and fires the listener itself, with a 320 by 480 size, instead
        // of waiting for the view to make one.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 320, 480);
        settle(500);
        // The preview takes the camera's upright shape, 720 by 1280.
        assertEquals(preview.getMeasuredHeight() * 720 / 1280, preview.getMeasuredWidth());
        // Back closes the room, shown by isFinishing.
        room.onBackPressed();
        assertTrue(room.isFinishing());
    }

    @Test
    public void arrangesTheVideoTime() throws Exception {
        loggedInDoctor();
        Activity details = details();
        // The consult here is unedited, so this icon opens the arrange-time screen, not the room.
        details.findViewById(R.id.chat_enter_video_iv).performClick();
        Activity arrange = startNext();
        // The time preselected on the arrange screen is read, not set, and then confirmed
        // unchanged.
        String time = ((TextView) arrange.findViewById(R.id.tvDate)).getText().toString();
        tap(arrange.getWindow().getDecorView(), "确定");
        settle(1500);
        // The request carries that time with ":00" seconds appended, and the details screen then
        // shows the same time in its notice.
        assertEquals(time + ":00", server.lastRequest("smarthos.consult.video.process").path("consultTime").asText());
        // On failure, the assertion message prints every text on the details screen.
        assertTrue(texts(details).toString(), texts(details).contains("您已安排视频在" + time + ":00开始"));
    }

    @Test
    public void aRefusedConsultIsCancelledWhenReopenedAndInItsTab() throws Exception {
        loggedInDoctor();
        Activity details = details();
        // The state icon opens a popup of refusal reasons, and one reason is tapped by its text in
        // the latest popup.
        details.findViewById(R.id.chat_video_state_iv).performClick();
        settle(800);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "病情需要面诊");
        settle(1500);
        // A second details screen, built from the same intent, shows what the server now returns
        // for the consult rather than the first screen's local state.
        Activity again = Robolectric.buildActivity(MDocVideoConsultDetailsActivity.class, details.getIntent()).setup().get();
        settle(1500);
        assertTrue(texts(again).toString(), texts(again).contains("咨询已取消"));
        // A newly built list loads its tabs again.
        Activity list = Robolectric.buildActivity(MDocConsultVideoPagerActivity.class).setup().get();
        settle(1500);
        // Tab 0 no longer holds the consult while tab 2 does; the message prints tab 2's texts.
        assertFalse(tab(list, 0).contains("皮疹一周，想视频给医生看看。"));
        assertTrue(tab(list, 2).toString(), tab(list, 2).contains("皮疹一周，想视频给医生看看。"));
    }
}
