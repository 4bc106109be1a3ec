package mhos.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mpat.PatTestBase;
import mhos.R;
import mhos.ui.activity.doc.HospitalDocsDayActivity;
import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.event.HosEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 3: the referral application picks a department, then a doctor, from the hospital screens;
 * the doctors come by expert and by day.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalJobTest extends PatTestBase {
    private final List<HosEvent> picked = new ArrayList<>();

    @Subscribe
    public void onPick(HosEvent event) {
        picked.add(event);
    }

    static Activity open(String name, String... args) {
        Intent intent = new Intent(MBaseApplication.application, MBaseApplication.application.getActivityClass(name));
        for (int i = 0; i < args.length; i++) {
            intent.putExtra("arg" + i, args[i]);
        }
        return Robolectric.buildActivity(MBaseApplication.application.getActivityClass(name).asSubclass(Activity.class), intent).setup().get();
    }

    static String rowText(ListView lv, int position, int id) {
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static List<ListView> lists(View view, List<ListView> found) {
        if (view instanceof ListView) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void referralPicksDepartmentAndDoctor() throws Exception {
        loggedInDoctor();
        EventBus.getDefault().register(this);
        Activity depts = open("HospitalDeptsActivity", "1", "h1", "标准医院", "HOS");
        settle(600);
        assertEquals("h1", server.lastRequest("smarthos.yygh.ApiDepartmentService.oneClassDepartmentList").path("hosId").asText());
        ListView groups = depts.findViewById(R.id.group_lv);
        ListView items = depts.findViewById(R.id.items_lv);
        assertEquals("心内科", rowText(items, 0, R.id.name_tv));
        groups.performItemClick(null, 1, 1);
        assertEquals("骨科", rowText(items, 0, R.id.name_tv));
        items.performItemClick(null, 0, 0);
        assertEquals("k21", picked.get(0).deptId);
        assertEquals("骨科", picked.get(0).deptName);
        assertTrue(depts.isFinishing());

        Activity docs = open("HospitalDocsActivity", "k11", "心内科", "01001");
        settle(600);
        assertEquals("k11", server.lastRequest("smarthos.yygh.ApiDoctorService.doctorList").path("deptId").asText());
        ListView experts = docs.findViewById(R.id.lv);
        assertEquals("普通号", rowText(experts, 0, R.id.name_tv));
        assertEquals("李医生", rowText(experts, 1, R.id.name_tv));
        experts.performItemClick(null, 1, 1);
        assertEquals("101", picked.get(1).docId);
        assertEquals("李医生", picked.get(1).docName);
        assertTrue(docs.isFinishing());

        docs = open("HospitalDocsActivity", "k11", "心内科", "01001");
        docs.findViewById(R.id.hos_docs_rihght_tv).performClick();
        settle(600);
        assertEquals(7, ((TabLayout) docs.findViewById(R.id.view_pager_indicator)).getTabCount());
        assertEquals(8, server.lastRequest("smarthos.yygh.ApiDoctorService.doctorList").path("date").asText().length());
        ListView day = lists(docs.getWindow().getDecorView(), new ArrayList<ListView>()).get(1);
        // the general number first, then the doctor's morning and afternoon
        assertEquals(3, day.getAdapter().getCount());
        assertEquals("预约", rowText(day, 1, R.id.user_state_tv));
        assertEquals("12元", rowText(day, 1, R.id.user_price_tv));
        assertEquals("已满", rowText(day, 2, R.id.user_state_tv));

        Activity today = open("HospitalDeptsActivity", "2", "h1", "标准医院", "HOS");
        settle(600);
        assertEquals("0", server.lastRequest("smarthos.yygh.ApiDepartmentService.oneClassDepartmentList").path("sfSsPb").asText());
        ((ListView) today.findViewById(R.id.items_lv)).performItemClick(null, 0, 0);
        Activity dayDocs = startNext();
        assertEquals(HospitalDocsDayActivity.class, dayDocs.getClass());
        settle(600);
        assertEquals("h1", server.lastRequest("smarthos.yygh.ApiDoctorService.doctorList").path("hosId").asText());
        assertEquals("12元", rowText((ListView) dayDocs.findViewById(R.id.lv), 1, R.id.user_state_tv));
        EventBus.getDefault().unregister(this);
    }
}
