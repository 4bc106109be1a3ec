/*
 * Robolectric walk through the remote office opened from the doctor's home. The home screen's
 * entry is found by its title, then a patient is searched by the digits of an ID card and their
 * home page is opened. From there the test opens the examinations screen and, on a later page of
 * the home page, a hospital-note row that leads to the discharge record. Switching the work
 * screen's second tab changes the search hint and sends the search to the patient-name search
 * screen instead.
 */
package mdistance.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralritia.nursetodoor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import maccount.ScreenTestBase;
import mdistance.R;
import mdistance.ui.activity.emr.MDistancePatHomePageActivity;
import mdistance.ui.activity.emr.MDistancePatSearchActivity;
import mdistance.ui.activity.emr.MDistanceRecordActivityActivity;
import mdistance.ui.activity.examine.MDistanceExaminesActivity;
import mpat.ui.activity.pats.details.PatSearchActivity;

import static org.junit.Assert.assertEquals;

/**
 * The remote office from the doctor's home: its boards, patient search, a patient's home
 * page with its case, disease and hospital-note pages, and a record.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteOfficeJobTest extends ScreenTestBase {

    /**
     * Every child of the entries layout is cast to TextView and each child whose text equals the
     * title is clicked, so a non-TextView child throws; the activity started by the click is
     * returned by startNext.
     */
    static Activity fromHome(String title) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup entries = main.findViewById(com.ralritia.nursetodoor.R.id.home_entries_ll);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (title.contentEquals(((TextView) entries.getChildAt(i)).getText())) {
                entries.getChildAt(i).performClick();
            }
        }
        return startNext();
    }

    static View row(View parent, int recyclerId, int position) throws Exception {
        // Settles first so the list has bound its rows; findViewHolderForAdapterPosition returns
        // null for an unbound position, and reading itemView from it then throws.
        settle(100);
        RecyclerView rv = parent.findViewById(recyclerId);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void boardSearchPatientHomeAndRecord() throws Exception {
        loggedInDoctor();
        Activity work = fromHome("远程办公");
        assertEquals(MDistanceWorkHomeActivity.class, work.getClass());
        settle(300);
        assertEquals("搜索患者身份证号", ((TextView) work.findViewById(R.id.distance_search_tv)).getText().toString());

        work.findViewById(R.id.query_search_ll).performClick();
        Activity search = startNext();
        assertEquals(MDistancePatSearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.search_et)).setText("66619");
        View found = row(search.getWindow().getDecorView(), R.id.rv, 0);
        // The matching ID card is shown masked, keeping its first six and last five characters.
        assertEquals("330681********66619", ((TextView) found.findViewById(R.id.idcard_tv)).getText().toString());
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rv)).getAdapter().getItemCount());

        found.performClick();
        Activity home = startNext();
        assertEquals(MDistancePatHomePageActivity.class, home.getClass());
        settle(300);
        home.findViewById(R.id.check_tv).performClick();
        assertEquals(MDistanceExaminesActivity.class.getName(), nextStarted().getComponent().getClassName());
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(2);
        View note = row(home.getWindow().getDecorView(), R.id.rv, 1);
        assertEquals("2018-13-15 小脑放射性粉粹骨折", ((TextView) note.findViewById(R.id.tag_tv)).getText().toString());
        // The discharge button on the note row opens the record screen, which is titled by record
        // type.
        note.findViewById(R.id.out_hos_rt).performClick();
        Activity record = startNext();
        assertEquals(MDistanceRecordActivityActivity.class, record.getClass());
        assertEquals("出院记录", ((TextView) record.findViewById(R.id.bar_title_tv)).getText().toString());

        // The work screen is still usable because every later screen was built as a separate
        // activity; its second tab swaps the hint and the search target.
        work.findViewById(R.id.tab_value_2_tv).performClick();
        assertEquals("搜索患者姓名", ((TextView) work.findViewById(R.id.distance_search_tv)).getText().toString());
        work.findViewById(R.id.query_search_ll).performClick();
        assertEquals(PatSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
