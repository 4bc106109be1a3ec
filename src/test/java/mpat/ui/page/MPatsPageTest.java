/*
 * Logs a doctor in, builds the main activity and taps through to the patients screens. It checks
 * the visible texts for a chat preview, a group, the patient count and a patient, and checks that
 * the group list request asked for isGroupMember true.
 */
package mpat.ui.page;

import android.app.Activity;

import com.ralritia.nursetodoor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import maccount.ScreenTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's patients page shows the last chats, the groups and the patients the server
 * gives.
 */
@RunWith(RobolectricTestRunner.class)
public class MPatsPageTest extends ScreenTestBase {

    @Test
    public void showsChatsGroupsAndPatients() throws Exception {
        loggedInDoctor();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1500);
        tap(main, "患者");
        List<String> shown = texts(main);
        // Each assertion message is the whole list of texts, so a failure shows everything the
        // screen held.
        assertTrue(shown.toString(), shown.contains("医生您好, 血压有点高"));
        assertTrue(shown.toString(), shown.contains("高血压"));

        tap(main, "患者列表");
        settle(300);
        shown = texts(main);
        assertTrue(shown.toString(), shown.contains("共2位患者"));
        assertTrue(shown.toString(), shown.contains("李四"));
        assertEquals(true, server.lastRequest("smarthos.doc.pat.group.list").get("isGroupMember").asBoolean());
    }
}
