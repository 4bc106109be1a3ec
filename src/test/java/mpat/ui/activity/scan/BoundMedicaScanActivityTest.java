package mpat.ui.activity.scan;

import android.app.Activity;
import android.widget.EditText;

import com.ralritia.nursetodoor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import maccount.ScreenTestBase;
import mpat.R;
import mpat.ui.activity.pats.details.PatSearchReferralActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 7: a medical card scanned from the home entry is searched for among the referral patients.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundMedicaScanActivityTest extends ScreenTestBase {

    @Test
    public void scannedCardIsSearched() throws Exception {
        loggedInDoctor();
        Activity search = Robolectric.buildActivity(PatSearchReferralActivity.class).setup().get();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(800);
        tap(main, "绑定就诊卡");
        BoundMedicaScanActivity scan = (BoundMedicaScanActivity) startNext();
        scan.onScanResult("A001", "CODE_128", "");
        settle(800);
        assertTrue(scan.isFinishing());
        assertEquals("A001", ((EditText) search.findViewById(R.id.pat_search_et)).getText().toString());
        assertEquals("A001", server.lastRequest("smarthos.follow.docpat.referral.search").get("search").asText());
        assertTrue(texts(search).toString(), texts(search).contains("张三"));
    }
}
