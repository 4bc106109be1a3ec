/*
 * Robolectric tests for a patient's report screens, opened by registered name with positional
 * string extras. The examination list sends the patient's ID card, and its first row opens details
 * shown as a head row followed by result rows. The list's more button opens the by-year screen.
 * ChecksActivity with type "2" lists assay reports, keyed by hospital and medical card, and opens
 * the verify detail. With type "1" it lists inspection reports, keyed by patient id, and opens the
 * examine detail.
 */
package mdistance.ui.activity.examine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import maccount.ScreenTestBase;
import mdistance.R;
import mdistance.ui.activity.CheckExamineDetailActivity;
import mdistance.ui.activity.CheckVerifyDetailActivity;
import modulebase.ui.activity.MBaseApplication;

import static org.junit.Assert.assertEquals;

/**
 * A patient's reports as the chat's report popup and the doctor's query open them: the
 * list, by year, details with their results; the hospital's check and test reports and theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class ExaminationsJobTest extends ScreenTestBase {
    /**
     * Prefix shared by the inspection service calls; each check appends the method name, as in
     * SERVICE + "selectExamList".
     */
    private static final String SERVICE = "smarthos.yygh.apiQueryInspectionService.";

    /**
     * The application maps the name to a class; asSubclass throws ClassCastException if that class
     * is not an Activity.
     */
    static Activity open(String name, String... args) {
        Class<? extends Activity> cls = MBaseApplication.application.getActivityClass(name).asSubclass(Activity.class);
        Intent intent = new Intent(MBaseApplication.application, cls);
        // Arguments become extras by position: open("X", "2", "110105...") gives arg0 = "2" and
        // arg1 = "110105...".
        for (int i = 0; i < args.length; i++) {
            intent.putExtra("arg" + i, args[i]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void reportsListsAndDetails() throws Exception {
        loggedInDoctor();
        // arg0 "2" picks the report type and arg1 is the ID card, which the list request must
        // carry as idcard.
        Activity examines = open("MDistanceExaminesActivity", "2", "110105194912310021");
        settle(500);
        assertEquals("110105194912310021", server.lastRequest(SERVICE + "selectExamList").path("idcard").asText());
        ListView lv = examines.findViewById(R.id.lv);
        // getView with a null convertView builds the row straight from the adapter, so no layout
        // pass is needed to read it.
        assertEquals("血常规", text(lv.getAdapter().getView(0, null, lv), R.id.examine_title_tv));
        // The item click passes no view, only position 0 and id 0, which is enough to open the
        // first report.
        lv.performItemClick(null, 0, 0);
        Activity details = startNext();
        settle(500);
        ListView results = details.findViewById(R.id.lv);
        // the report's head, then its results
        assertEquals("NO：A20261202", text(results.getAdapter().getView(0, null, results), R.id.examine_no_tv));
        // Row 1 is the first result after the head row; its value carries the ↑ mark and its
        // reference range is shown separately.
        assertEquals("11.2↑", text(results.getAdapter().getView(1, null, results), R.id.examine_value_tv));
        assertEquals("参考值：3.5-9.5", text(results.getAdapter().getView(1, null, results), R.id.examine_value_refer_tv));
        // The more button is on the list screen, not the details screen, and opens the by-year
        // screen, which sends its own list request with the same ID card.
        examines.findViewById(R.id.examine_more_tv).performClick();
        Activity year = startNext();
        assertEquals(MDistanceExaminesYearActivity.class, year.getClass());
        settle(500);
        JsonNode sent = server.lastRequest(SERVICE + "selectExamList");
        assertEquals("110105194912310021", sent.path("idcard").asText());

        // Extras by position: arg0 type "2", arg1 hospital id, arg2 hospital name, arg3 patient
        // id, arg4 ID card, arg5 medical card, as the request checks below show.
        Activity checks = open("ChecksActivity", "2", "h1", "标准医院", "u1", "110105194912310021", "M001");
        settle(500);
        sent = server.lastRequest(SERVICE + "selectAssayList");
        assertEquals("M001", sent.path("medcardno").asText());
        assertEquals("h1", sent.path("hosid").asText());
        ListView reports = checks.findViewById(R.id.lv);
        assertEquals("标准医院", text(reports.getAdapter().getView(0, null, reports), R.id.report_hos_tv));
        reports.performItemClick(null, 0, 0);
        Activity verify = startNext();
        assertEquals(CheckVerifyDetailActivity.class, verify.getClass());
        settle(500);
        // The first report's assay number is what the detail screen asks for.
        assertEquals("A20261211", server.lastRequest(SERVICE + "selectAssayInfo").path("assayno").asText());
        RecyclerView items = verify.findViewById(R.id.rl);
        // The verify detail lists two result items; the first one's result is shown with the ↑
        // mark.
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("62↑", text(items.findViewHolderForAdapterPosition(0).itemView, R.id.result_tv));

        // The same extras with type "1" switch the screen to inspection reports, which are asked
        // for by patient id (arg3) instead.
        checks = open("ChecksActivity", "1", "h1", "标准医院", "u1", "110105194912310021", "M001");
        settle(500);
        assertEquals("u1", server.lastRequest(SERVICE + "selectInspectList").path("patientid").asText());
        reports = checks.findViewById(R.id.lv);
        reports.performItemClick(null, 0, 0);
        Activity inspect = startNext();
        assertEquals(CheckExamineDetailActivity.class, inspect.getClass());
        assertEquals("腹部彩超", text(inspect.getWindow().getDecorView(), R.id.examine_hos_name_tv));
        assertEquals("腹部彩超未见异常", text(inspect.getWindow().getDecorView(), R.id.examine_result_describe_tv));
    }
}
