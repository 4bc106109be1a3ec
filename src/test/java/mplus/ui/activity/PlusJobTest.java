/*
 * Walks a doctor through the extra appointment flow on one chain of activities, checking each
 * result on screen and in the last request the server got for that service. The home entry opens
 * the manager list, and its first row opens the details. The refuse screen sends a chosen reason,
 * and the agree screen sends a time chosen from a popup. The details activity stays open
 * throughout, so its title and button row show whether it reloaded after each answer.
 */
package mplus.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.ralritia.nursetodoor.ui.activity.MainActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import maccount.ScreenTestBase;
import modulebase.utile.other.ActivityUtile;
import mplus.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the doctor's home the extra appointments list, a request's details, agreeing with a
 * time and refusing with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class PlusJobTest extends ScreenTestBase {

    /**
     * Casts the view to TextView, so an id of any other view type throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position not yet laid out, so this throws
     * NullPointerException until the list has loaded; rows are therefore read only after a settle.
     */
    static View row(Activity a, int recyclerId, int position) {
        RecyclerView rv = a.findViewById(recyclerId);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listDetailsAgreeAndRefuse() throws Exception {
        loggedInDoctor();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup entries = main.findViewById(com.ralritia.nursetodoor.R.id.home_entries_ll);
        // Every home entry is cast to TextView, and the loop goes on after a match, so a second
        // entry with the same text would be clicked too.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if ("加号管理".contentEquals(((TextView) entries.getChildAt(i)).getText())) {
                entries.getChildAt(i).performClick();
            }
        }
        Activity manager = startNext();
        assertEquals(PlusManagerActivity.class, manager.getClass());
        settle(600);
        View item = row(manager, R.id.view_rv, 0);
        assertEquals("张三", ((TextView) item.findViewById(R.id.pat_name_tv)).getText().toString());
        assertEquals("待处理", ((TextView) item.findViewById(R.id.plus_state_tv)).getText().toString());

        item.performClick();
        Activity detail = startNext();
        settle(600);
        // The details screen asks for the id of the row tapped, p1.
        assertEquals("p1", server.lastRequest("smarthos.appointment.outpatient.detail").path("id").asText());
        assertEquals("复诊, 血压偏高", text(detail, R.id.plus_message_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btns_il).getVisibility());

        detail.findViewById(R.id.refuse_plus_tv).performClick();
        Activity refuse = startNext();
        assertEquals(PlusOptionRefuseActivity.class, refuse.getClass());
        settle(600);
        // Picks the reason at adapter position 1, whose text the refuse request is expected to
        // carry.
        row(refuse, R.id.refuse_rv, 1).findViewById(R.id.rb).performClick();
        refuse.findViewById(R.id.bottom_blue_bt).performClick();
        settle(600);
        assertEquals("病情不适合加号", server.lastRequest("smarthos.appointment.outpatient.refuse").path("refuseReason").asText());
        assertTrue(refuse.isFinishing());
        assertEquals("加号已拒绝", text(detail, R.id.top_title_tv));
        // the details reloaded after the refusal offer no more answer
        assertEquals(View.GONE, detail.findViewById(R.id.btns_il).getVisibility());

        detail.findViewById(R.id.agree_plus_tv).performClick();
        Activity agree = startNext();
        settle(600);
        agree.findViewById(R.id.plan_time_rt).performClick();
        // The time choices show in a popup window, not in the activity, so the list is found
        // through the application's latest popup.
        ListView times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        assertEquals("2026-12-18  周五  下午", times.getAdapter().getItem(3));
        // Chooses item 3; the agree request is expected to split its label into the date part as
        // arrangeTime and the afternoon part as ampm PM.
        times.performItemClick(null, 3, 3);
        agree.findViewById(R.id.bottom_blue_bt).performClick();
        settle(600);
        JsonNode sent = server.lastRequest("smarthos.appointment.outpatient.agree");
        assertEquals("p1", sent.path("id").asText());
        assertEquals("2026-12-18", sent.path("arrangeTime").asText());
        assertEquals("PM", sent.path("ampm").asText());
        assertEquals("同意加号成功", ShadowToast.getTextOfLatestToast());
        assertTrue(agree.isFinishing());
        assertEquals("加号已成功", text(detail, R.id.top_title_tv));
        // the agreed request leaves the pending tab
        assertEquals(0, ((RecyclerView) manager.findViewById(R.id.view_rv)).getAdapter().getItemCount());
        // its details, asked again, are agreed for the time chosen
        ActivityUtile.startActivity(PlusDetailActivity.class, new String[]{"p1", "true"});
        detail = startNext();
        settle(600);
        assertEquals("请于2026-12-18下午到门诊", text(detail, R.id.top_title_msg_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.btns_il).getVisibility());
        // the list opened again has 张三 once, agreed
        ActivityUtile.startActivity(PlusManagerActivity.class, new String[]{"1"});
        Activity again = startNext();
        settle(600);
        // Counts occurrences, so a duplicate row for the agreed request would fail the check.
        List<String> shown = shownTexts(again.getWindow().getDecorView());
        assertEquals(1, Collections.frequency(shown, "张三"));
        assertTrue(shown.contains("复诊患者"));
        // read, as its details were opened
        assertTrue(!shown.contains("未读"));
    }
}
