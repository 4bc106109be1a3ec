/*
 * Robolectric test that opens consult c1's details as a logged-in doctor, follows the report link
 * to the query screen and changes its hospital through the hospital picker. The expected hospital
 * and patient names come from the stub server's data, and the settle pauses give each network
 * answer time to arrive before the next check.
 */
package brirolin.ui.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brirolin.ConsultTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The report query of a consult's patient, and choosing its hospital.
 */
@RunWith(RobolectricTestRunner.class)
public class MDocQueryTest extends ConsultTestBase {

    @Test
    public void queriesAtTheChosenHospital() throws Exception {
        loggedInDoctor();
        Activity details = Robolectric.buildActivity(MDocConsultDetailsActivity.class,
                new Intent().putExtra("arg0", "c1")).setup().get();
        settle(1500);
        // The list shows the newest message; 查看 goes back to the consult, whose 院内报告 opens the query.
        tap(details.getWindow().getDecorView(), "查看");
        settle(200);
        tap(details.getWindow().getDecorView(), "院内报告");
        Activity query = startNext();
        settle(1000);
        assertEquals(MDocQueryActivity.class, query.getClass());
        assertTrue(texts(query.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("标准医院", "张三")));

        // Tapping the shown hospital name is what opens the picker.
        tap(query.getWindow().getDecorView(), "标准医院");
        Activity hospitals = startNext();
        settle(1000);
        tap(hospitals.getWindow().getDecorView(), "第二医院");
        settle(200);
        // Picking a hospital must close the picker and put the chosen name on the query screen,
        // which proves the choice was handed back.
        assertTrue(hospitals.isFinishing());
        assertTrue(texts(query.getWindow().getDecorView()).contains("第二医院"));
    }
}
