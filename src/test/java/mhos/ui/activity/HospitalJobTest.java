/*
 * Robolectric tests of the referral application choosing a hospital, then a department, then a
 * doctor through the hospital screens. Screens are started by registered name with positional
 * extras. Rows are read with rowText, and lists collects every ListView under a view so that an
 * unnamed one can be reached by index. The tests cover a second hospital's own departments and
 * doctors, the pick flow back into the application, and clearing the picks when the hospital
 * changes. They also cover the expert and by-day doctor lists, and the department screen that
 * leads to the day doctors.
 */
package mhos.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.ui.activity.dept.HospitalDeptsActivity;
import mhos.ui.activity.doc.HospitalDocsActivity;
import mhos.ui.activity.doc.HospitalDocsDayActivity;
import modulebase.ui.activity.MBaseApplication;
import maccount.ScreenTestBase;
import mpat.ui.activity.referral.ReferralApplyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The referral application picks a department, then a doctor, from the hospital screens;
 * the doctors come by expert and by day.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalJobTest extends ScreenTestBase {
    /**
     * Builds the intent from the raw class and the activity from the class checked with
     * asSubclass; extras follow arg0, arg1, and so on, by position.
     */
    static Activity open(String name, String... args) {
        Intent intent = new Intent(MBaseApplication.application, MBaseApplication.application.getActivityClass(name));
        for (int i = 0; i < args.length; i++) {
            intent.putExtra("arg" + i, args[i]);
        }
        return Robolectric.buildActivity(MBaseApplication.application.getActivityClass(name).asSubclass(Activity.class), intent).setup().get();
    }

    static String rowText(ListView lv, int position, int id) {
        // A null convertView makes the adapter build the row afresh, so rows can be read without a
        // layout pass.
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first and parent-first, with children in index order; a ListView's own children are
     * not searched, so in a tree holding lists A then B, get(1) is B.
     */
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

    /** The referral's departments, once the hospital named is chosen. */
    static Activity departments(Activity apply, String hospital) throws Exception {
        // The hospital field opens the hospital list, and tap finds the hospital by its full row
        // text, contact number included.
        apply.findViewById(mpat.R.id.tag_hos_name_tv).performClick();
        Activity hospitals = startNext();
        settle(600);
        tap(hospitals, hospital);
        // The department field is clicked only after a hospital is tapped, and the screen it
        // starts is returned built.
        apply.findViewById(mpat.R.id.tag_dept_name_tv).performClick();
        return startNext();
    }

    @Test
    public void aSecondHospitalHasItsOwnDepartmentsAndDoctors() throws Exception {
        loggedInDoctor();
        // The application is started with arg0 "0".
        Activity apply = Robolectric.buildActivity(ReferralApplyActivity.class, new Intent().putExtra("arg0", "0")).setup().get();
        Activity depts = departments(apply, "二院   联系电话:010-66666666");
        settle(600);
        assertEquals("小儿内科", rowText((ListView) depts.findViewById(R.id.items_lv), 0, R.id.name_tv));
        Activity docs = open("HospitalDocsActivity", "k31", "小儿内科", "01001");
        settle(600);
        assertEquals("孙医生", rowText((ListView) docs.findViewById(R.id.lv), 1, R.id.name_tv));
    }

    @Test
    public void referralPicksDepartmentAndDoctor() throws Exception {
        loggedInDoctor();
        Activity apply = Robolectric.buildActivity(ReferralApplyActivity.class, new Intent().putExtra("arg0", "0")).setup().get();
        Activity depts = departments(apply, "一院   联系电话:010-88888888");
        assertEquals(HospitalDeptsActivity.class, depts.getClass());
        settle(600);
        ListView groups = depts.findViewById(R.id.group_lv);
        ListView items = depts.findViewById(R.id.items_lv);
        // Clicking group 1 fills the item list with that group's departments; clicking group 0 and
        // then its first item picks the department.
        groups.performItemClick(null, 1, 1);
        assertEquals("骨科", rowText(items, 0, R.id.name_tv));
        groups.performItemClick(null, 0, 0);
        items.performItemClick(null, 0, 0);
        // The department screen closes itself and writes the chosen name back into the
        // application.
        assertTrue(depts.isFinishing());
        assertEquals("心内科", ((TextView) apply.findViewById(mpat.R.id.tag_dept_name_tv)).getText().toString());

        // the pick returns to this application, which keeps the hospital chosen, not to a new one
        Intent back = nextStarted();
        // The intent sent back to the application targets an activity declared single-top, so an
        // already open application receives the pick and keeps its chosen hospital.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, apply.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Drains the intents still queued so that the next startNext returns the doctor screen.
        while (nextStarted() != null) {
            // the pick returns to the application
        }
        apply.findViewById(mpat.R.id.tag_doc_name_tv).performClick();
        Activity docs = startNext();
        assertEquals(HospitalDocsActivity.class, docs.getClass());
        settle(600);
        // The chosen department's id, k11, is what the doctor list asks for.
        assertEquals("k11", server.lastRequest("smarthos.yygh.ApiDoctorService.doctorList").path("deptId").asText());
        ListView experts = docs.findViewById(R.id.lv);
        // Row 0 is the general number and row 1 the first doctor; clicking row 1 picks that doctor
        // and closes the screen.
        assertEquals("普通号", rowText(experts, 0, R.id.name_tv));
        assertEquals("李医生", rowText(experts, 1, R.id.name_tv));
        experts.performItemClick(null, 1, 1);
        assertTrue(docs.isFinishing());
        assertEquals("李医生", ((TextView) apply.findViewById(mpat.R.id.tag_doc_name_tv)).getText().toString());
        // another hospital drops the first one's department and doctor, so they aren't sent with it
        apply.findViewById(mpat.R.id.tag_hos_name_tv).performClick();
        Activity hospitals = startNext();
        settle(600);
        tap(hospitals, "二院   联系电话:010-66666666");
        // Picking another hospital empties the doctor field.
        assertEquals("", ((TextView) apply.findViewById(mpat.R.id.tag_doc_name_tv)).getText().toString());
        tap(apply, "提交");
        // The department is cleared too, so submitting now stops at the department-missing toast
        // instead of sending the old picks.
        assertEquals("请选择科室", ShadowToast.getTextOfLatestToast());

        // another department's doctors
        docs = open("HospitalDocsActivity", "k21", "骨科", "01001");
        settle(600);
        assertEquals("赵医生", rowText((ListView) docs.findViewById(R.id.lv), 1, R.id.name_tv));

        docs = open("HospitalDocsActivity", "k11", "心内科", "01001");
        // The right button switches the screen to doctors by day: seven day tabs, and a request
        // whose date is eight characters long.
        docs.findViewById(R.id.hos_docs_rihght_tv).performClick();
        settle(600);
        assertEquals(7, ((TabLayout) docs.findViewById(R.id.view_pager_indicator)).getTabCount());
        assertEquals(8, server.lastRequest("smarthos.yygh.ApiDoctorService.doctorList").path("date").asText().length());
        // Index 1 skips the first ListView found in tree order and takes the day list.
        ListView day = lists(docs.getWindow().getDecorView(), new ArrayList<ListView>()).get(1);
        // the general number first, then the doctor's morning and afternoon
        assertEquals(3, day.getAdapter().getCount());
        // Row 1 is the doctor's morning, open to booking at its price; row 2, the afternoon, is
        // full.
        assertEquals("预约", rowText(day, 1, R.id.user_state_tv));
        assertEquals("12元", rowText(day, 1, R.id.user_price_tv));
        assertEquals("已满", rowText(day, 2, R.id.user_state_tv));

        // The department screen opened with arg0 "2" sends sfSsPb "0" with its department request.
        Activity today = open("HospitalDeptsActivity", "2", "h1", "标准医院", "HOS");
        settle(600);
        assertEquals("0", server.lastRequest("smarthos.yygh.ApiDepartmentService.oneClassDepartmentList").path("sfSsPb").asText());
        ((ListView) today.findViewById(R.id.items_lv)).performItemClick(null, 0, 0);
        Activity dayDocs = startNext();
        assertEquals(HospitalDocsDayActivity.class, dayDocs.getClass());
        settle(600);
        // The day doctor list is asked for by the hospital id passed in as arg1.
        assertEquals("h1", server.lastRequest("smarthos.yygh.ApiDoctorService.doctorList").path("hosId").asText());
        // On this screen the price is expected in the state field of row 1.
        assertEquals("12元", rowText((ListView) dayDocs.findViewById(R.id.lv), 1, R.id.user_state_tv));
    }
}
