/*
 * Runs the care worker's screens against stubbed replies: her order list, an order's details and
 * daily work reports, leave requests, the temperature sign-in and her private info, plus a
 * dispatch by the head nurse that her list must then show. The login helpers switch the stored
 * user and token, so the helper called last decides whose id each request carries.
 */
package com.elvitec.pat.mmanager.ui.activity.support;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.ManagerTestBase;
import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.ui.activity.DispatchOrChangeActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The care worker's work records and an order's details, the daily work
 * report, leave, temperature and her private info.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportWorkTest extends ManagerTestBase {

    @Test
    public void opensAnOrderAndReportsTheDaysWork() throws Exception {
        loggedInCareWorker();
        Activity orders = Robolectric.buildActivity(SupportOrderListActivity.class).setup().get();
        settle(800);
        assertEquals("s1", server.lastRequest("smarthos.home.staff.order.list").path("staffId").asText());
        // Tapping the NO1003 row opens that order, whose details request must carry its id, o3.
        tap(orders, "NO1003");
        startNext();
        settle(600);
        assertEquals("o3", server.lastRequest("smarthos.home.staff.order.detail").path("orderId").asText());

        // The work report is opened from the order list and asked for the same order, o3.
        tap(orders, "工作汇报");
        Activity daily = startNext();
        settle(800);
        assertEquals("o3", server.lastRequest("smarthos.home.staff.work.list").path("orderId").asText());
        assertTrue(texts(daily).contains("已协助翻身"));
        tap(daily, "提交信息");
        Activity submit = startNext();
        settle(600);
        ((EditText) submit.findViewById(R.id.et_content)).setText("协助进食");
        tap(submit, "提交");
        settle(600);
        JsonNode sent = server.lastRequest("smarthos.home.staff.work.save");
        assertEquals("o3", sent.path("orderId").asText());
        assertEquals("s1", sent.path("staffId").asText());
        assertEquals("协助进食", sent.path("content").asText());
        // After the submit, the open daily list already shows the new entry without being
        // reopened.
        assertTrue(texts(daily).contains("协助进食"));
        // another order of hers answers as itself
        ((RecyclerView) orders.findViewById(R.id.rc_data)).scrollToPosition(1);
        settle(200);
        tap(orders, "NO1007");
        Activity details = startNext();
        settle(600);
        assertTrue(texts(details).contains("李奶奶  母亲  女  不能自理"));
    }

    @Test
    public void listsAnOrderDispatchedToHer() throws Exception {
        loggedInHeadNurse();
        // The same intent, order o2 with arg1 1, is used again below to reopen the screen after
        // the dispatch.
        Intent choose = new Intent().putExtra("arg0", "o2").putExtra("arg1", "1");
        Activity workers = Robolectric.buildActivity(DispatchOrChangeActivity.class, choose).setup().get();
        settle(800);
        assertTrue(texts(workers).contains("未派单   服务完成：12单"));
        tap(workers, "派单");
        yes();
        settle(600);
        assertEquals("s1", server.lastRequest("smarthos.home.admin.order.dispatch").path("staffId").asText());
        workers = Robolectric.buildActivity(DispatchOrChangeActivity.class, choose).setup().get();
        settle(800);
        // Reopened, the worker's row shows that she is dispatched and counts one order in service
        // on top of the 12 done.
        assertTrue(texts(workers).contains("已派单   服务中：1单   服务完成：12单"));
        // Switching the login to the care worker before building her list makes it ask with s1, so
        // the dispatched NO1002 appears there.
        loggedInCareWorker();
        Activity orders = Robolectric.buildActivity(SupportOrderListActivity.class).setup().get();
        settle(800);
        tap(orders, "NO1002");
        Activity details = startNext();
        settle(600);
        assertTrue(texts(details).contains("陈奶奶  母亲  女  半自理"));
    }

    @Test
    public void changesLeaveSignsTemperatureAndShowsHerInfo() throws Exception {
        loggedInCareWorker();
        Activity leaves = Robolectric.buildActivity(SupportVocationListActivity.class).setup().get();
        settle(800);
        tap(leaves, "修改");
        Activity leave = startNext();
        settle(600);
        // 病假 is sent as leave type t2, while the reason, left as loaded, stays 家中有事.
        tap(leave, "病假");
        tap(leave, "提交");
        settle(600);
        JsonNode sent = server.lastRequest("smarthos.home.staff.leave.update");
        assertEquals("l1", sent.path("leaveId").asText());
        assertEquals("t2", sent.path("leaveType").asText());
        assertEquals("家中有事", sent.path("leaveReason").asText());
        // a new leave is listed, and gone once cancelled
        tap(leaves, "申请");
        leave = startNext();
        settle(600);
        tap(leave, "事假");
        ((EditText) leave.findViewById(R.id.et_content)).setText("看病");
        // Both time pickers are accepted as preset; submit needs only a start time and an end time
        // to be set.
        for (String time : new String[]{"开始时间", "结束时间"}) {
            tap(leave, time);
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        }
        tap(leave, "提交");
        settle(600);
        assertTrue(texts(leaves).contains("看病"));
        tap(leaves, "取消");
        yes();
        settle(600);
        // The new leave is expected to carry id A1, and cancelling it takes yes() to answer the
        // confirmation.
        assertEquals("A1", server.lastRequest("smarthos.home.staff.leave.cancel").path("leaveId").asText());
        assertTrue(!texts(leaves).contains("看病"));

        Activity sign = Robolectric.buildActivity(SupportSignActivity.class).setup().get();
        settle(600);
        // typed on a keyboard, the decimal field takes the number and no unit
        EditText tem = sign.findViewById(R.id.et_tem);
        // a lone point is refused as no temperature
        tem.setText(".");
        // A lone point cannot be read as a number, so this toast is expected instead of the
        // confirm dialog.
        tap(sign, "提交");
        assertEquals("您输入的体温无效，请重新输入", ShadowToast.getTextOfLatestToast());
        tem.setText("");
        // Keys are sent one at a time from the virtual keyboard map, so the field's input rules
        // see each character; the trailing c is dropped and 36.5 is sent.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("36.5c".toCharArray())) {
            tem.dispatchKeyEvent(key);
        }
        tap(sign, "提交");
        yes();
        settle(600);
        sent = server.lastRequest("smarthos.home.staff.temperature.add");
        assertEquals("36.5", sent.path("temperature").asText());
        assertEquals("s1", sent.path("staffId").asText());
        // today's temperature opens as sent, and sending another updates it
        sign = Robolectric.buildActivity(SupportSignActivity.class).setup().get();
        settle(600);
        tem = sign.findViewById(R.id.et_tem);
        assertEquals("36.5", tem.getText().toString());
        tem.setText("37.2");
        tap(sign, "提交");
        yes();
        settle(600);
        assertEquals("t1", server.lastRequest("smarthos.home.staff.temperature.update").path("temperatureId").asText());
        sign = Robolectric.buildActivity(SupportSignActivity.class).setup().get();
        settle(600);
        // A third screen shows that 37.2 is what loads after the update.
        assertEquals("37.2", ((EditText) sign.findViewById(R.id.et_tem)).getText().toString());

        Activity info = Robolectric.buildActivity(SupportPrivateInfoActivity.class).setup().get();
        settle(600);
        assertTrue(texts(info).containsAll(Arrays.asList("赵护工", "13800000003")));
    }

}
