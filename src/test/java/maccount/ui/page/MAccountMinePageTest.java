/*
 * Robolectric test of the mine page as shown inside MainActivity. After login it checks the
 * doctor's name, the combined title, department and hospital line, and that a head image is set.
 * It then clicks each entry and checks which screen it starts. The version entry is checked by its
 * request and dialog, and the cache entry by a temp file that is gone after the confirm dialog.
 */
package maccount.ui.page;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.nursetodoor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import maccount.AccountTestBase;
import maccount.R;
import maccount.ui.activity.account.MAccountRelatedActivity;
import maccount.ui.activity.help.AboutActivity;
import maccount.ui.activity.help.MAccountUesHelpActivity;
import maccount.ui.activity.pwd.MAccountPwdVerificationActivity;
import maccount.ui.activity.user.MAccountDetailsActivity;
import modulebase.ui.win.dialog.DialogUpdateVersion;
import modulebase.utile.other.FileUtile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The mine page shows the logged-in doctor and opens its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class MAccountMinePageTest extends AccountTestBase {

    /**
     * Clicks the view and returns the class name of the next started intent; an entry that starts
     * nothing makes nextStarted() return null here, which throws.
     */
    private static String opened(Activity main, int id) {
        main.findViewById(id).performClick();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void showsDoctorAndOpensEntries() throws Exception {
        loggedInDoctor();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settles before reading so the page's views are filled.
        settle(800);
        assertEquals("王医生", ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString());
        // The line is built as title, three spaces, department, a line break, then hospital.
        assertEquals("主任医师   内科\n标准医院", ((TextView) main.findViewById(R.id.user_dept_tv)).getText().toString());
        Drawable head = ((ImageView) main.findViewById(R.id.user_head_iv)).getDrawable();
        assertNotNull(head);

        assertEquals(MAccountDetailsActivity.class.getName(), opened(main, R.id.user_info_rl));
        assertEquals(MAccountPwdVerificationActivity.class.getName(), opened(main, R.id.user_income_rl));
        assertEquals(MAccountRelatedActivity.class.getName(), opened(main, R.id.user_account_about_rl));
        assertEquals(MAccountUesHelpActivity.class.getName(), opened(main, R.id.user_app_about_rl));
        // The about entry is checked with startNext, which builds the started activity, rather
        // than reading only the intent.
        main.findViewById(R.id.app_about_rl).performClick();
        assertEquals(AboutActivity.class.getName(), startNext().getClass().getName());

        main.findViewById(R.id.user_version_rl).performClick();
        settle(600);
        // The newest recorded request sits at index size - 1, so this reads the version query that
        // the click sent.
        assertEquals("smarthos.system.appversion.get", server.requests().get(server.requests().size() - 1).path("service").asText());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogUpdateVersion);

        File cached = new File(FileUtile.getTempPath(), "old.jpg");
        // createNewFile returns true only if no such file existed, so a file left over from an
        // earlier run fails the test here.
        assertTrue(cached.createNewFile());
        main.findViewById(R.id.rl_clear).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        // The right button of the hint dialog confirms the clearing; only after it is clicked
        // should the temp file be deleted.
        hint.findViewById(R.id.dialog_right_tv).performClick();
        assertFalse(cached.exists());
        assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
    }
}
