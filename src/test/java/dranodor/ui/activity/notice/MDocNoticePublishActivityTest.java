/*
 * Writes a stop-consult notice from the card's edit screen and confirms each date picker at its
 * preset date. It then checks the published request and that a rebuilt card shows the notice with
 * its start date. The platform test opens a notice from the main page's list and reads the HTML
 * its web view was loaded with.
 */
package dranodor.ui.activity.notice;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dranodor.DoctorTestBase;
import dranodor.R;
import dranodor.ui.activity.card.MDocCardActivity;

import org.robolectric.shadows.ShadowDialog;

import modulebase.ui.view.edit.MaxEditextLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A stop-consult notice written, its dates picked and published; the platform notices and one
 * notice's details.
 */
@RunWith(RobolectricTestRunner.class)
public class MDocNoticePublishActivityTest extends DoctorTestBase {

    @Test
    public void stopNoticeIsPublishedWithItsDates() throws Exception {
        Activity edit = tap(tap(main(), maccount.R.id.user_card_rl), R.id.mdoc_card_compile_rl);
        Activity publish = tap(tap(edit, R.id.doc_notice_tv), R.id.doc_stop_notice_cv);
        ((MaxEditextLayout) publish.findViewById(R.id.max_editext_layout)).setText("外出开会");
        for (int id : new int[]{R.id.start_time_tv, R.id.finish_time_tv}) {
            tapOnly(publish, id);
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The positive button is pressed through onClick directly, keeping whatever date the
            // picker opened on.
            dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        tapOnly(publish, basemodule.R.id.bar_right_tv);
        // The screen finishes once publishing is done, so the test waits for that before checking
        // the requests.
        waitFor(publish::isFinishing);
        String picked = ((android.widget.TextView) publish.findViewById(R.id.start_time_tv)).getText().toString();
        assertTrue(picked, picked.matches("\\d{4}-\\d{2}-\\d{2}"));
        assertSent("smarthos.user.doc.restnotice.insert", "content", "外出开会");
        // The date depends on when the test runs, so the start date sent is compared with the one
        // shown, formatted as yyyy-MM-dd.
        assertEquals(picked, server.lastRequest("smarthos.user.doc.restnotice.insert").path("noticeStartDate").asText());
        assertTrue(publish.isFinishing());
        // the card asked again shows the notice published
        Activity card = Robolectric.buildActivity(MDocCardActivity.class).setup().get();
        settle(1500);
        assertTrue(texts(card), texts(card).contains("|外出开会|") && texts(card).contains(picked));
    }

    @Test
    public void platformNoticeOpensItsDetails() throws Exception {
        Activity notices = tapText(main(), "平台公告");
        assertEquals(MDocPlatformNoticeActivity.class, notices.getClass());
        Activity detail = tapText(notices, "平台升级公告");
        assertEquals(MDocPlatformNoticeDetailActivity.class, detail.getClass());
        assertTrue(texts(detail), texts(detail).contains("运营部"));
        // The body is read from the web view's shadow, as the last data loaded with a base URL,
        // rather than from rendered text.
        String html = shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("本周六系统升级"));
    }
}
