/*
 * Checks PatSearchReferralActivity's scan path. The scan icon starts ScanCodeActivity for a
 * result. A code handed back under Intents.Scan.RESULT fills the search box, is sent as search to
 * smarthos.follow.docpat.referral.search, and lists the patient found.
 */
package mpat.ui.activity.pats.details;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import maccount.ScreenTestBase;
import mpat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A medical card scanned on the referral patient search is searched for.
 */
@RunWith(RobolectricTestRunner.class)
public class PatSearchReferralActivityTest extends ScreenTestBase {

    @Test
    public void scannedCardIsSearched() throws Exception {
        loggedInDoctor();
        // The permission is granted before the click, so the scanner starts at once and
        // getNextStartedActivityForResult finds it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        Activity search = Robolectric.buildActivity(PatSearchReferralActivity.class).setup().get();
        search.findViewById(R.id.card_scan_iv).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // receiveResult feeds the reply back as if ScanCodeActivity had finished with RESULT_OK
        // and the code A001.
        shadowOf(search).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "A001"));
        settle(800);
        assertEquals("A001", ((EditText) search.findViewById(R.id.pat_search_et)).getText().toString());
        assertEquals("A001", server.lastRequest("smarthos.follow.docpat.referral.search").get("search").asText());
        assertTrue(texts(search).toString(), texts(search).contains("张三"));
    }
}
