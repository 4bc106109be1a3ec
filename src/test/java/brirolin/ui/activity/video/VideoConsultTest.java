package brirolin.ui.activity.video;

import android.app.Activity;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brirolin.ConsultTestBase;
import brirolin.R;
import brirolin.ui.activity.MDocVideoConsultDetailsActivity;
import modulebase.utile.other.Permissions;
import mvideo.ui.activity.video.MRoomVideo5Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Audio/video consults: the list, the details of a consult whose time has come, and entering its video room.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoConsultTest extends ConsultTestBase {

    @Test
    public void entersTheVideoRoom() throws Exception {
        loggedInDoctor();
        ObjectNode consult = (ObjectNode) data("smarthos.consult.video.page").get("list").get(0);
        // Its time has come and gone: the input bar offers to enter the video (state 4).
        ((ObjectNode) consult.get("consultInfo")).put("consultStatus", "4");
        consult.put("betweenConsultTime", "10");
        answerWith("smarthos.consult.details", consult);
        Activity list = Robolectric.buildActivity(MDocConsultVideoPagerActivity.class).setup().get();
        settle(1500);
        tap(list.getWindow().getDecorView(), "皮疹一周，想视频给医生看看。");
        Activity details = startNext();
        settle(1500);
        assertEquals(MDocVideoConsultDetailsActivity.class, details.getClass());

        // The doctor lets the app use the camera and the storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.permission_write_sdk);
        details.findViewById(R.id.chat_enter_video_iv).performClick();
        settle(1000);
        assertEquals("c4", server.lastRequest("smarthos.consult.intovideo").path("consultId").asText());
        assertEquals("王医生医生已进入视频", server.lastRequest("smarthos.consult.video.reply").path("replyContent").asText());
        Activity room = startNext();
        assertEquals(MRoomVideo5Activity.class, room.getClass());
        assertNotNull(room.findViewById(mvideo.R.id.pv));
    }
}
