/*
 * Checks the analysis charts against stubbed replies: the operations chart on launch, the income
 * report and its switch to yearly data, the staff report, and the staff in/out bar chart. Each
 * screen is checked for the loginUserId it sends, a1 from the logged-in head nurse, and for how
 * many entries or rows it draws.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.ManagerTestBase;
import com.elvitec.pat.mmanager.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The analysis charts — operations, income by period, and staff coming and going.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerDataPicActivityTest extends ManagerTestBase {

    /**
     * Returns the entry count of the first data set on the screen's mLineChar chart. It first
     * asserts that data and at least one set exist, so the index and cast cannot fail on an empty
     * chart.
     */
    private static int entries(Activity activity) {
        Chart<?> chart = activity.findViewById(R.id.mLineChar);
        assertTrue(chart.getData() != null && chart.getData().getDataSetCount() > 0);
        return ((com.github.mikephil.charting.data.DataSet<?>) chart.getData().getDataSetByIndex(0)).getEntryCount();
    }

    @Test
    public void operationsIncomeAndStaffFlowAreCharted() throws Exception {
        loggedInHeadNurse();
        Activity operations = Robolectric.buildActivity(ManagerDataPicActivity.class).setup().get();
        settle(800);
        assertEquals("a1", server.lastRequest("smarthos.home.admin.statistics.operation").path("loginUserId").asText());
        assertEquals(3, entries(operations));

        tap(operations, "收入分析");
        Activity income = startNext();
        settle(800);
        assertEquals("a1", server.lastRequest("smarthos.home.admin.statistics.1").path("loginUserId").asText());
        // the income report lists each month's orders and amounts
        assertTrue(((RecyclerView) income.findViewById(R.id.rc_data)).getAdapter().getItemCount() >= 3);
        // Checking cb_year queries again with dataType year, and the list shrinks to one row per
        // year.
        income.findViewById(R.id.cb_year).performClick();
        settle(600);
        assertEquals("year", server.lastRequest("smarthos.home.admin.statistics.1").path("dataType").asText());
        // by year: 2025 and 2026
        assertEquals(2, ((RecyclerView) income.findViewById(R.id.rc_data)).getAdapter().getItemCount());

        tap(operations, "雇员分析");
        Activity hires = startNext();
        settle(800);
        // staff in and out a month, without the refund rows of the income reports
        assertTrue(texts(hires).containsAll(java.util.Arrays.asList("当前在职人数：20人", "入职人数：", "3人")));
        // A refund label here would mean the hires screen drew the income rows.
        assertTrue(!texts(hires).contains("退款量："));

        Activity staff = Robolectric.buildActivity(BarChartPicActivity.class).setup().get();
        settle(800);
        assertEquals("a1", server.lastRequest("smarthos.home.admin.statistics.staff.inout").path("loginUserId").asText());
        assertEquals(2, entries(staff));
        // each day's bars stay within its own unit of the axis, under its label
        Chart<?> chart = staff.findViewById(R.id.mLineChar);
        DataSet<?> last = (DataSet<?>) chart.getData().getDataSetByIndex(chart.getData().getDataSetCount() - 1);
        // Value index 1 is the second day; an x below 2 means the last set's bar for that day has
        // not been pushed past its unit.
        assertTrue(last.getValues().get(1).getX() < 2);
    }
}
