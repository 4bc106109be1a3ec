/*
 * Checks the nurse's home after nurseMain has logged her in and given the device a location. It
 * covers refusing and accepting the first order, its details, the news list, ending a service at
 * the geocoded address, the location-permission toast and the safe-center location listener. Rows
 * are reached by index in the nested order lists. Popups and dialogs come from Robolectric's
 * latest-popup and latest-dialog shadows. Requests are checked through the last one the server
 * recorded for each method.
 */
package com.example.mnurse.ui.activity;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.NurseTestBase;
import com.example.mnurse.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nurse's home: her orders with their steps, the service areas and the news categories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NurseTestBase.DeviceGeocoder.class)
public class NurseHomeTest extends NurseTestBase {

    @Test
    public void refusesAndAcceptsOrderOpensDetailsAndNews() throws Exception {
        NurseMainActivity main = nurseMain();
        String shown = screen(main);
        // The message argument prints the whole screen text if the check fails.
        assertTrue(shown, shown.contains("上门输液") && shown.contains("接受派单"));

        RecyclerView orders = main.findViewById(R.id.rc_data);
        RecyclerView sub = orders.getChildAt(0).findViewById(R.id.rc_sun);
        sub.getChildAt(0).findViewById(R.id.tv_refuse).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The refusal popup is read by position: child 0 takes the reason and child 2 confirms it.
        android.view.ViewGroup content = (android.view.ViewGroup) popup.getContentView();
        ((android.widget.EditText) content.getChildAt(0)).setText("时间冲突");
        content.getChildAt(2).performClick();
        settle(600);
        JsonNode sent = server.lastRequest("smarthos.home.nurse.order.accept");
        assertEquals("o1", sent.path("orderDetailId").asText());
        // acceptFlag is "0" for this refusal and "1" for the acceptance further down.
        assertEquals("0", sent.path("acceptFlag").asText());
        assertEquals("时间冲突", sent.path("reason").asText());
        // the refused order leaves her list; a fresh server offers it again
        String left = texts(orders);
        assertTrue(left, !left.contains("接受派单") && left.contains("伤口换药"));
        server.forget();
        // rv_first reloads the list, so its first row is order o1 again.
        main.findViewById(R.id.rv_first).performClick();
        settle(600);

        sub = orders.getChildAt(0).findViewById(R.id.rc_sun);
        Activity details = open(sub.getChildAt(0).findViewById(R.id.ll_content));
        assertEquals(OrderDetailsActivity.class, details.getClass());
        assertEquals("o1", server.lastRequest("smarthos.home.nurse.order.details").path("orderId").asText());
        details.findViewById(R.id.tv_again).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否确认接受此派单？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(600);
        sent = server.lastRequest("smarthos.home.nurse.order.accept");
        assertEquals("o1", sent.path("orderDetailId").asText());
        assertEquals("1", sent.path("acceptFlag").asText());
        // the accepted order waits for the nurse to set off, in its details and in the list under them
        assertTrue(screen(details).contains("北京市东城区示例路1号") && screen(details).contains("待出发"));
        // The row is read again from the list under the details screen, after the acceptance.
        String row = texts(((RecyclerView) orders.getChildAt(0).findViewById(R.id.rc_sun)).getChildAt(0));
        assertTrue(row, row.contains("待出发") && row.contains("马上出发") && !row.contains("待接单"));

        Activity news = open(main.findViewById(R.id.rl_study));
        assertEquals(NurseNewsActivity.class, news.getClass());
        assertEquals("5d26b230e4b0c5bd4fe6205f", server.lastRequest("smarthos.home.nurse.news.list").path("moduleId").asText());
    }

    @Test
    public void endsService() throws Exception {
        NurseMainActivity main = nurseMain();
        RecyclerView sub = ((RecyclerView) main.findViewById(R.id.rc_data)).getChildAt(0).findViewById(R.id.rc_sun);
        // The third row, index 2, is order o3, as the end request below confirms; its tv_start
        // asks to end the service.
        sub.getChildAt(2).findViewById(R.id.tv_start).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否确认结束服务？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
        // The confirmed dialog asked for the end-service screen, and it is started here.
        Activity end = startNext();
        assertEquals(EndServiceActivity.class, end.getClass());
        ((android.widget.EditText) end.findViewById(R.id.et_content)).setText("已输液");
        assertEquals(android.view.View.GONE, end.findViewById(R.id.rl_is_home).getVisibility());
        end.findViewById(R.id.rb_failed).performClick();
        end.findViewById(R.id.rb_hospital).performClick();
        // With failure and the hospital chosen, rb_success must be unchecked, and the request
        // below sends isSuccess "0" and isKeepVisit "0".
        assertTrue(!((android.widget.RadioButton) end.findViewById(R.id.rb_success)).isChecked());
        end.findViewById(R.id.rv_bottom).performClick();
        settle(600);
        JsonNode sent = server.lastRequest("smarthos.home.nurse.service.end");
        assertEquals("o3", sent.path("orderDetailId").asText());
        // The address is the line that DeviceGeocoder returns for the device's fix.
        assertEquals("北京市东城区示例路2号", sent.path("endServiceAddress").asText());
        assertEquals("已输液", sent.path("nurseContent").asText());
        assertEquals("0", sent.path("isSuccess").asText());
        assertEquals("0", sent.path("isKeepVisit").asText());
        assertTrue(end.isFinishing());
        // the ended order is done: it waits for the patient's evaluation
        main.findViewById(R.id.rv_second).performClick();
        settle(800);
        // tv_assess may not take clicks itself, so the click goes to its nearest clickable
        // ancestor.
        clickable(main.findViewById(R.id.tv_assess)).performClick();
        settle(600);
        String done = "";
        // Only touchable views with id ll_content add to done, one line of joined texts each.
        for (android.view.View v : main.findViewById(R.id.rl_all).getRootView().getTouchables()) {
            done += v.getId() == R.id.ll_content ? texts(v) + "\n" : "";
        }
        assertTrue(done, done.contains("待评价|上门输液|2026-12-16 10:00|刘奶奶 女 80岁 "));
    }

    @Test
    public void unansweredLocationRequestCountsAsDenied() throws Exception {
        loggedInNurse();
        // Built without nurseMain's location grant and bean extra, so its first permission request
        // stays unanswered.
        NurseMainActivity main = org.robolectric.Robolectric.buildActivity(NurseMainActivity.class).setup().get();
        settle(300);
        // the first request is still open, so Android cancels this one with no results
        main.findViewById(R.id.rv_second).performClick();
        assertEquals("请通过位置权限申请,否则报警功能不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void safeCenterLocatesOnlyWhileOpen() throws Exception {
        NurseMainActivity main = nurseMain();
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The listener count is taken first, so the checks are relative to the listeners nurseMain
        // already left registered.
        int before = shadowOf(lm).getLocationUpdateListeners().size();
        main.findViewById(R.id.rv_safe_center).performClick();
        PopupWindow safe = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Opening the safe-center popup adds exactly one listener, and its cancel button removes
        // it again.
        assertEquals(before + 1, shadowOf(lm).getLocationUpdateListeners().size());
        safe.getContentView().findViewById(R.id.iv_cancel).performClick();
        assertEquals(before, shadowOf(lm).getLocationUpdateListeners().size());
    }
}
