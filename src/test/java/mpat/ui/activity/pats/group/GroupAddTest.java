package mpat.ui.activity.pats.group;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.ralritia.nursetodoor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mpat.PatTestBase;
import mpat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 3: a group added on the groups page is sent and listed; its patients open from it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAddTest extends PatTestBase {

    @Test
    public void addedGroupIsSentAndShown() throws Exception {
        loggedInDoctor();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1500);
        tap(main, "患者");
        tap(main, "患者分组");
        tap(main, "新建分组");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.displayName_ed)).setText("新分组");
        dialog.findViewById(R.id.dialog_povitive_tv).performClick();
        settle(800);
        assertEquals("新分组", server.lastRequest("smarthos.doc.pat.group.add").get("groupName").asText());
        assertTrue(texts(main).toString(), texts(main).contains("新分组"));

        tap(main, "高血压");
        settle(300);
        tap(main, "编辑分组");
        Activity manager = startNext();
        settle(500);
        assertTrue(texts(manager).toString(), texts(manager).contains("糖尿病(1)"));
    }
}
