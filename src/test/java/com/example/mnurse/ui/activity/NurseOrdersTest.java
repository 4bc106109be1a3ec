/*
 * Walks the order tab and an order's detail screen against the stub server. It covers the status
 * the tapped tab sends, that only matching rows appear, the chosen order's details, starting its
 * service with the history that follows, and a call that goes through the server before dialing.
 * Each test begins from nurseMain and follows views across the screens that open returns.
 */
package com.example.mnurse.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.NurseTestBase;
import com.example.mnurse.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order list by tab, the tapped order's details and its step, and calling the patient through a masked number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NurseTestBase.DeviceGeocoder.class)
public class NurseOrdersTest extends NurseTestBase {

    @Test
    public void listsOrdersAndCallsPatient() throws Exception {
        NurseMainActivity main = nurseMain();
        main.findViewById(R.id.rv_second).performClick();
        settle(800);
        // The evaluation tab must send status "3" in its order.list request.
        clickable(main.findViewById(R.id.tv_assess)).performClick();
        settle(600);
        assertEquals("3", server.lastRequest("smarthos.home.nurse.order.list").path("status").asText());
        // the tab shows its orders only: the one served, waiting for its evaluation
        View row = null;
        // Order rows are found among all touchable views of the window. The assertion inside fails
        // on a second row, so the tab shows at most one, and open then needs the one found.
        for (View v : main.findViewById(R.id.rl_all).getRootView().getTouchables()) {
            if (v.getId() == R.id.ll_content) {
                assertTrue(row == null);
                row = v;
            }
        }
        Activity details = open(row);
        assertEquals(OrderDetailsActivity.class, details.getClass());
        assertTrue(screen(details).contains("孙奶奶 女 70岁 "));

        // The call button shows a popup, and its confirm button posts the call with the nurse's
        // number as telA and the patient's as telB.
        details.findViewById(R.id.tv_call).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_confirm).performClick();
        settle(800);
        JsonNode sent = server.lastRequest("smarthos.home.nurse.call");
        assertEquals("13800000001", sent.path("telA").asText());
        assertEquals("13900000015", sent.path("telB").asText());
        // The dial intent uses a third number, the masked one, rather than either party's own.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:17000000001", dial.getDataString());
    }

    @Test
    public void startsTheServiceOfTheOrderTapped() throws Exception {
        NurseMainActivity main = nurseMain();
        // The first group of the home list holds a nested list, and the second entry of that
        // nested list is the order tested.
        RecyclerView sub = ((RecyclerView) main.findViewById(R.id.rc_data)).getChildAt(0).findViewById(R.id.rc_sun);
        Activity details = open(sub.getChildAt(1).findViewById(R.id.ll_content));
        assertTrue(screen(details).contains("王大爷 男 75岁 "));
        // Starting the service asks for confirmation in an AlertDialog. Its positive button sends
        // service.start for o2, and the screen then shows the in-progress state and the end
        // button.
        details.findViewById(R.id.tv_again).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(600);
        assertEquals("o2", server.lastRequest("smarthos.home.nurse.service.start").path("orderDetailId").asText());
        assertTrue(screen(details).contains("服务进行中") && screen(details).contains("结束服务"));
        // the check history is 王大爷's own
        Activity history = open(details.findViewById(R.id.rv_history));
        // The history reached from this order lists only this patient's record and not the other
        // order's service.
        assertTrue(screen(history).contains("右脚伤口清创换药") && !screen(history).contains("上门输液"));
    }
}
