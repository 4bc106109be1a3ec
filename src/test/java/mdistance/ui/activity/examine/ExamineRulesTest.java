/*
 * Robolectric tests of three report rules. A health check's detail screen shows one head row, then
 * every result of every project in order. Each assay tab page sends selectAssayList with a window
 * that ends today and starts 7 days, 1 month or 3 months back. An empty inspection list shows a
 * message instead of rows.
 */
package mdistance.ui.activity.examine;

import android.app.Activity;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.library.baseui.utile.time.DateUtile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mdistance.R;
import maccount.ScreenTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the reports rest on: a health check's results are its projects' results in order,
 * each report tab asks for its own window up to today, and no reports say so.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamineRulesTest extends ScreenTestBase {
    private static final String SERVICE = "smarthos.yygh.apiQueryInspectionService.";

    @Test
    public void healthCheckListsItsProjectsResults() throws Exception {
        loggedInDoctor();
        // Two projects with one result each, so the detail list should hold 1 head row + 2 result
        // rows = 3.
        answer(SERVICE + "HealthExaminationResultList", "{\"code\":0,\"list\":[{\"medicalexamdetails\":["
                + "{\"medicalexamresultlist\":[{\"itemname\":\"身高\",\"medicalexamresult\":\"175\",\"unit\":\"cm\"}]},"
                + "{\"medicalexamresultlist\":[{\"itemname\":\"收缩压\",\"medicalexamresult\":\"128\",\"refrangedown\":\"90\",\"refrangeup\":\"140\"}]}]}]}");
        // Type "3" opens the health check list for this ID card.
        Activity list = ExaminationsJobTest.open("MDistanceExaminesActivity", "3", "110105194912310021");
        settle(500);
        ((ListView) list.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        Activity details = startNext();
        settle(500);
        JsonNode sent = server.lastRequest(SERVICE + "HealthExaminationResultList");
        assertEquals("110105194912310021", sent.path("idcard").asText());
        // The request is expected to carry orgid 888, a value that none of the open arguments
        // supply.
        assertEquals("888", sent.path("orgid").asText());
        ListView results = details.findViewById(R.id.lv);
        // the head, then one row a result
        assertEquals(3, results.getAdapter().getCount());
        assertEquals("身高", ExaminationsJobTest.text(results.getAdapter().getView(1, null, results), R.id.examine_name_tv));
        // The second result's reference range is built from refrangedown and refrangeup joined by
        // a dash: 90 and 140 give 90-140.
        assertEquals("参考值：90-140", ExaminationsJobTest.text(results.getAdapter().getView(2, null, results), R.id.examine_value_refer_tv));
    }

    @Test
    public void reportTabsAskForTheirWindows() throws Exception {
        loggedInDoctor();
        Activity checks = ExaminationsJobTest.open("ChecksActivity", "2", "h1", "标准医院", "u1", "110105194912310021", "M001");
        ((ViewPager) checks.findViewById(R.id.view_pager)).setCurrentItem(2);
        settle(800);
        List<String> windows = new ArrayList<>();
        // Every selectAssayList request is kept as "bdate-edate", so each tab's window can be
        // found whatever order they were sent in.
        for (JsonNode sent : server.requests()) {
            if (sent.path("service").asText().equals(SERVICE + "selectAssayList")) {
                windows.add(sent.path("bdate").asText() + "-" + sent.path("edate").asText());
            }
        }
        String today = DateUtile.getDateFormat(new Date(), "yyyyMMdd");
        // Each pair is a Calendar field and an amount; for today T, the expected windows are T
        // minus 7 days, T minus 1 month and T minus 3 months, each ending at T, all as yyyyMMdd.
        for (int[] back : new int[][]{{Calendar.DATE, -7}, {Calendar.MONTH, -1}, {Calendar.MONTH, -3}}) {
            Calendar day = Calendar.getInstance();
            day.add(back[0], back[1]);
            String window = DateUtile.getDateFormat(day.getTime(), "yyyyMMdd") + "-" + today;
            // The failure message lists the windows actually sent.
            assertTrue(windows.toString(), windows.contains(window));
        }
    }

    @Test
    public void noReportsSaySo() throws Exception {
        loggedInDoctor();
        // An empty list reply for inspection reports, type "1".
        answer(SERVICE + "selectInspectList", "{\"code\":0,\"list\":[]}");
        Activity checks = ExaminationsJobTest.open("ChecksActivity", "1", "h1", "标准医院", "u1", "110105194912310021", "M001");
        settle(500);
        // The screen's texts must include the message that no report was found.
        assertTrue(texts(checks).toString(), texts(checks).contains("没有查询到您的报告单"));
    }
}
