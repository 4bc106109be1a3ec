/*
 * Makes three separate checks. The agree screen will not send without a chosen time. The manager's
 * pending tab badge follows the unread extra appointment count kept in the message store. The sex
 * a request shows comes from the ID card before the gender field, with a fallback when both are
 * missing.
 */
package mplus.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import maccount.ScreenTestBase;
import modulebase.db.msg.MsgDBManager;
import mplus.R;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.ui.view.PlusTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The rules the extra appointments rest on: agreeing needs a time, the pending tab counts the
 * unread requests, the ID card decides the sex shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PlusRulesTest extends ScreenTestBase {

    @Test
    public void agreeingNeedsATime() throws Exception {
        loggedInDoctor();
        AppointmentOutpatientDTO pat = new AppointmentOutpatientDTO();
        pat.id = "p1";
        // The request handed to the agree screen has only its id set.
        Intent intent = new Intent().putExtra("bean", pat);
        Activity agree = Robolectric.buildActivity(PlusOptionAgreeActivity.class, intent).setup().get();
        settle(400);
        // Without a time the submit button is not selected, yet a click still runs and answers
        // with a toast instead of sending the agree request.
        assertFalse(agree.findViewById(R.id.bottom_blue_bt).isSelected());
        agree.findViewById(R.id.bottom_blue_bt).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("smarthos.appointment.outpatient.agree"));
    }

    @Test
    public void pendingTabCountsUnreadRequests() throws Exception {
        loggedInDoctor();
        // The count is stored before the activity is built, so the badge shows it right after
        // setup.
        MsgDBManager.setNoReadPlus(2);
        ActivityController<PlusManagerActivity> controller = Robolectric.buildActivity(PlusManagerActivity.class).setup();
        Activity manager = controller.get();
        TextView badge = badge(manager);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        MsgDBManager.setNoReadPlus(-5);
        // A negative count, delivered through newIntent, hides the badge rather than showing a
        // number.
        controller.newIntent(new Intent());
        assertEquals(View.GONE, badge(manager).getVisibility());
    }

    private static TextView badge(Activity manager) {
        PlusTab tab = manager.findViewById(R.id.view_pager_indicator);
        return tab.getTabAt(0).getCustomView().findViewById(R.id.tab_count_tv);
    }

    @Test
    public void idCardDecidesTheSex() {
        AppointmentOutpatientDTO pat = new AppointmentOutpatientDTO();
        pat.compatGender = "M";
        assertEquals("男", pat.getSex());
        // Once an ID card is set it outweighs compatGender, so this card gives 女 even though the
        // gender is M.
        pat.compatIdcard = "11010519491231002X";
        assertEquals("女", pat.getSex());
        pat.compatIdcard = null;
        pat.compatGender = null;
        assertEquals("未知", pat.getSex());
    }
}
