/*
 * Checks the hospital departments screen against set answers for the referral department service.
 * A successful list shows each department with a text colour that follows its kspbzt flag. A
 * failed answer leaves the group list empty and toasts the server's msg. Each test logs a doctor
 * in, sets the answer, opens the screen and waits before reading views.
 */
package mhos.ui.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import maccount.ScreenTestBase;
import mhos.R;

import static org.junit.Assert.assertEquals;

/**
 * The rules the hospital screens rest on: a hospital that isn't "HOS" lists its referral
 * departments, a department without a schedule is greyed, a failed load shows the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalRulesTest extends ScreenTestBase {
    /**
     * Service name of the department request; both tests set its answer, and the first reads back
     * the request sent under it.
     */
    private static final String REFERRAL = "smarhos.referral.hospital.department.list";

    @Test
    public void referralHospitalListsItsDepartments() throws Exception {
        loggedInDoctor();
        answer(REFERRAL, "{\"code\":0,\"list\":[{\"deptName\":\"内科\",\"item\":[{\"ksid\":\"k1\",\"deptName\":\"心内科\",\"kspbzt\":\"1\"},"
                + "{\"ksid\":\"k2\",\"deptName\":\"呼吸内科\",\"kspbzt\":\"0\"}]}]}");
        Activity depts = HospitalJobTest.open("HospitalDeptsActivity", "1", "h2", "社区医院", null);
        // Gives the request and its answer time to reach the screen before any view is read.
        settle(600);
        // The second argument to open, "h2", is what the request carries as hosId.
        assertEquals("h2", server.lastRequest(REFERRAL).path("hosId").asText());
        ListView items = depts.findViewById(R.id.items_lv);
        TextView open = items.getAdapter().getView(0, null, items).findViewById(R.id.name_tv);
        TextView closed = items.getAdapter().getView(1, null, items).findViewById(R.id.name_tv);
        // kspbzt "1" gives the first item 0xFF333333, and kspbzt "0" gives the second item
        // 0xFF999999.
        assertEquals(0xFF333333, open.getCurrentTextColor());
        assertEquals(0xFF999999, closed.getCurrentTextColor());
    }

    @Test
    public void failedLoadShowsTheFailure() throws Exception {
        loggedInDoctor();
        answer(REFERRAL, "{\"code\":1,\"msg\":\"医院系统维护中\"}");
        Activity depts = HospitalJobTest.open("HospitalDeptsActivity", "1", "h2", "社区医院", "REFERRAL");
        settle(600);
        // With code 1 no groups reach the adapter, and msg is what is toasted.
        assertEquals(0, ((ListView) depts.findViewById(R.id.group_lv)).getAdapter().getCount());
        assertEquals("医院系统维护中", ShadowToast.getTextOfLatestToast());
    }
}
