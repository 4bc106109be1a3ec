/*
 * Drives the patient groups from the main screen against the test server. doctorsMain logs a
 * doctor in and opens MainActivity, and herDetails opens 李四's details from 患者列表. With these, the
 * tests add and rename groups and then pull the list again. They also move 李四 between groups and
 * reopen her details, and send one message to chosen patients and find it in her chat.
 */
package mpat.ui.activity.pats.group;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.list.library.view.refresh.swipe.RefreshListTest;
import com.ralritia.nursetodoor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import maccount.ScreenTestBase;
import mpat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A group added on the groups page is sent and listed, the groups are managed (one is
 * renamed), both still there when the list is pulled again; a patient moved to other groups shows
 * them when her details open again; a message to many goes to each patient chosen, into her chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAddTest extends ScreenTestBase {

    /**
     * Returns the main screen after a doctor has logged in and the first loads have had time to
     * settle.
     */
    private static Activity doctorsMain() throws Exception {
        loggedInDoctor();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1500);
        return main;
    }

    /** 李四's details, opened from 患者列表. */
    private static Activity herDetails(Activity main) throws Exception {
        // Each call opens a new details screen, so the groups it shows are loaded again rather
        // than kept from an earlier screen.
        tap(main, "患者列表");
        settle(300);
        tap(main, "李四");
        Activity details = startNext();
        settle(800);
        return details;
    }

    @Test
    public void addedGroupIsSentAndShown() throws Exception {
        Activity main = doctorsMain();
        tap(main, "患者");
        tap(main, "患者分组");
        tap(main, "新建分组");
        // The new group's name is typed into the dialog the tap opened, and its positive button
        // sends it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.displayName_ed)).setText("哮喘");
        dialog.findViewById(R.id.dialog_povitive_tv).performClick();
        settle(800);
        assertEquals("哮喘", server.lastRequest("smarthos.doc.pat.group.add").get("groupName").asText());
        assertTrue(texts(main).toString(), texts(main).contains("哮喘"));

        tap(main, "高血压");
        settle(300);
        tap(main, "编辑分组");
        Activity manager = startNext();
        settle(500);
        // The manager labels each group with its patient count in brackets.
        assertTrue(texts(manager).toString(), texts(manager).contains("糖尿病(1)"));

        tap(manager, "糖尿病(1)");
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.displayName_ed)).setText("二型糖尿病");
        dialog.findViewById(R.id.dialog_povitive_tv).performClick();
        settle(800);
        assertEquals("g2", server.lastRequest("smarthos.doc.pat.group.modify").get("groupId").asText());
        assertTrue(texts(manager).toString(), texts(manager).contains("二型糖尿病(1)"));

        manager.finish();
        // The refresh layout is reached from the 新建分组 text by going two parents up, which picks
        // the groups page's list. Pulling it reloads the groups, so both changes must come back
        // from the server.
        RefreshListTest.pull((SwipeRefreshLayout) ((View) find(main.getWindow().getDecorView(), "新建分组").getParent().getParent()).findViewById(R.id.RefreshLayout));
        settle(800);
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("哮喘", "二型糖尿病")));
    }

    @Test
    public void movedPatientShowsHerGroupsWhenHerDetailsOpenAgain() throws Exception {
        Activity main = doctorsMain();
        tap(main, "患者");
        Activity details = herDetails(main);
        // Her groups show as one comma-joined line, and tapping it opens the group chooser.
        tap(details, "高血压,糖尿病");
        Activity option = startNext();
        // Tapping 高血压(2) takes her out of that group, so only g2 is left and sent as groupIds.
        tap(option, "高血压(2)");
        tap(option, "保存");
        settle(800);
        assertEquals("g2", server.lastRequest("smarthos.doc.pat.group.relation.modify").get("groupIds").asText());
        details = herDetails(main);
        assertTrue(texts(details).toString(), texts(details).contains("糖尿病"));
    }

    @Test
    public void groupSendGoesToEveryChosenPatient() throws Exception {
        Activity main = doctorsMain();
        tap(main, "群发");
        Activity option = startNext();
        settle(300);
        tap(option, "李四");
        tap(option, "下一步");
        Activity group = startNext();
        // The head names the chosen patients and gives their count.
        assertTrue(texts(group).toString(), texts(group).contains("将向 李四1名患者发送消息"));
        // its white and blue text sits on a background of its own
        assertTrue(group.findViewById(R.id.pat_names_tv).getBackground() != null);
        ((EditText) group.findViewById(basemodule.R.id.chat_et)).setText("大家好");
        group.findViewById(basemodule.R.id.chat_send_tv).performClick();
        settle(800);
        // followIdList goes out as a JSON array of follow ids, here only 李四's f2.
        assertEquals("[\"f2\"]", server.lastRequest("smarthos.follow.message.mass.add").get("followIdList").toString());
        // The mass message must land in her own chat, opened through 发消息 on her details.
        tap(herDetails(main), "发消息");
        Activity chat = startNext();
        settle(1000);
        assertTrue(texts(chat).toString(), texts(chat).contains("大家好"));
    }
}
