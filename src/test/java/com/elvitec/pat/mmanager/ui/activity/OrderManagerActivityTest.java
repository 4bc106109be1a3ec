/*
 * Exercises the head nurse's order screens against stubbed replies: the list with its tabs, name
 * and status search, details, price and day change, assessment, service time change, dispatch,
 * full and partial refunds, and transfer to another worker. Each test opens its screens in order,
 * clicks, settles, and then checks the last request of a given name and the text on every screen
 * still open, so a change made on one screen must also show on the list and the details. Private
 * helpers share the list setup, the search and the status wheel.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.elvitec.pat.mmanager.ManagerTestBase;
import com.elvitec.pat.mmanager.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Order management — list and search, details, change an order, dispatch, judge, refund.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerActivityTest extends ManagerTestBase {
    /**
     * The order list that openOrders builds; tests that use it must call openOrders first, because
     * it is null until then.
     */
    private Activity orders;

    /**
     * Logs in the head nurse, builds OrderManagerActivity and blocks until the first list's
     * patient is shown, so later taps do not land while that list is still loading.
     */
    private void openOrders() throws Exception {
        loggedInHeadNurse();
        orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        // the waiting dialog holds a finger back until the first list is shown
        until(() -> texts(orders).contains("周奶奶"));
    }

    @Test
    public void searchesOpensDetailsChangesAndJudgesAnOrder() throws Exception {
        openOrders();
        // the tab shown first lists the orders waiting to be taken only
        assertTrue(texts(orders).contains("周奶奶") && !texts(orders).contains("刘大爷"));
        // rl_all switches to the all-orders tab, so the search below is not limited to orders
        // waiting to be taken.
        orders.findViewById(R.id.rl_all).performClick();
        settle(600);
        ((EditText) orders.findViewById(R.id.et_name)).setText("刘大爷");
        orders.findViewById(R.id.tv_search).performClick();
        settle(600);
        JsonNode sent = server.lastRequest("smarthos.home.admin.order.list");
        assertEquals("刘大爷", sent.path("name").asText());
        assertEquals("1", sent.path("pageNum").asText());
        // no time bounds were chosen
        assertTrue(!sent.hasNonNull("startServiceTime"));
        assertTrue(texts(orders).contains("刘大爷") && !texts(orders).contains("王阿姨"));

        // The tap is scoped to rc_data so that it hits the list row, not the search field that
        // holds the same name.
        tap(orders.findViewById(R.id.rc_data), "刘大爷");
        Activity details = startNext();
        settle(800);
        assertEquals("o1", server.lastRequest("smarthos.home.admin.order.detail").path("orderId").asText());
        assertTrue(texts(details).toString().contains("刘大爷"));

        tap(orders, "改价");
        Activity change = startNext();
        ((EditText) change.findViewById(R.id.et_price)).setText("120");
        ((EditText) change.findViewById(R.id.et_day)).setText("5");
        tap(change, "完成");
        settle(600);
        sent = server.lastRequest("smarthos.home.admin.order.update");
        assertEquals("o1", sent.path("orderId").asText());
        // 120 a day for 5 days gives the 600.0 total that the list and the details must show
        // below.
        assertEquals("120", sent.path("singlePrice").asText());
        assertEquals("5", sent.path("serviceDay").asText());
        assertTrue(change.isFinishing());
        // the list and the details show the new days and total
        assertTrue(texts(orders).containsAll(java.util.Arrays.asList("5 天", "￥ 600.0")));
        assertTrue(texts(details).contains("￥ 600.0"));

        tap(orders, "评估");
        Activity judge = startNext();
        ((EditText) judge.findViewById(R.id.et_content)).setText("可以自理");
        tap(judge, "完成");
        // yes() answers the confirmation raised by the 完成 tap before the assess request is
        // checked.
        yes();
        settle(600);
        sent = server.lastRequest("smarthos.home.admin.order.assess");
        assertEquals("o1", sent.path("orderId").asText());
        assertEquals("可以自理", sent.path("assessmentContent").asText());
        // assessed, it waits for payment
        assertTrue(texts(orders).contains("待支付") && texts(details).contains("待支付"));

        // a new service time must be chosen before it is sent
        ((EditText) orders.findViewById(R.id.et_name)).setText("陈奶奶");
        orders.findViewById(R.id.tv_search).performClick();
        settle(600);
        tap(orders, "改时间");
        // Confirming the time popup before any time is picked must send no time update; a null
        // last request shows that none went out.
        lastWindow(orders).findViewById(R.id.bt_confirm).performClick();
        settle(300);
        assertTrue(server.lastRequest("smarthos.home.admin.order.time.update") == null);
        // the time chosen is sent, and the list and her details show it
        tap(lastWindow(orders), "服务时间");
        // The date dialog is accepted with its preset value, so the test reads the chosen time
        // back from the request instead of fixing one.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        lastWindow(orders).findViewById(R.id.bt_confirm).performClick();
        settle(600);
        String time = server.lastRequest("smarthos.home.admin.order.time.update").path("serviceTime").asText();
        assertTrue(texts(orders).contains(time));
        // A fresh details screen for o2 checks that the new time comes back from the detail
        // request too, not only on the redrawn list.
        details = Robolectric.buildActivity(ManagerOrderDetailsActivity.class, new Intent().putExtra("arg0", "o2")).setup().get();
        settle(800);
        assertTrue(texts(details).contains(time));

        // a cleared name sends none, and every order is listed again
        orders.findViewById(R.id.tv_clear).performClick();
        orders.findViewById(R.id.tv_search).performClick();
        settle(600);
        // hasNonNull is false both for an absent name and for a JSON null, so either form passes.
        assertTrue(!server.lastRequest("smarthos.home.admin.order.list").hasNonNull("name"));
        assertTrue(texts(orders).contains("周奶奶"));
    }

    @Test
    public void dispatchesACareWorker() throws Exception {
        openOrders();
        orders.findViewById(R.id.rl_all).performClick();
        settle(600);
        ((EditText) orders.findViewById(R.id.et_name)).setText("陈奶奶");
        orders.findViewById(R.id.tv_search).performClick();
        settle(600);
        tap(orders, "派单");
        // 派单 on order o2's row starts the dispatch screen with o2 as arg0; the intent is then used
        // to build that screen inside the test.
        Intent next = nextStarted();
        assertEquals("o2", next.getStringExtra("arg0"));
        Activity dispatch = Robolectric.buildActivity(DispatchOrChangeActivity.class, next).setup().get();
        settle(800);
        assertEquals("o2", server.lastRequest("smarthos.home.admin.staff.list").path("orderId").asText());
        // a name searched for and then cleared sends none: every care worker is listed again
        search(dispatch, "赵");
        search(dispatch, "");
        assertTrue(!server.lastRequest("smarthos.home.admin.staff.list").hasNonNull("staffName"));
        search(dispatch, "钱");
        // Searching 钱 leaves only worker s2, so the 派单 tap below dispatches s2.
        assertTrue(!texts(dispatch).toString().contains("赵护工"));
        tap(dispatch, "派单");
        yes();
        settle(600);
        JsonNode sent = server.lastRequest("smarthos.home.admin.order.dispatch");
        assertEquals("s2", sent.path("staffId").asText());
        assertEquals("o2", sent.path("orderId").asText());
        // dispatched, she is served by the one chosen, and leaves 派单管理
        assertTrue(texts(orders).contains("服务中"));
        Activity details = Robolectric.buildActivity(ManagerOrderDetailsActivity.class, new Intent().putExtra("arg0", "o2")).setup().get();
        settle(800);
        assertTrue(texts(details).contains("钱护工  男  汉族  河北"));
        // arg0 1 opens the dispatch list, where a dispatched order must no longer appear; the
        // transfer test opens the transfer list with 2.
        Activity dispatchList = Robolectric.buildActivity(OrderDispatchActivity.class, new Intent().putExtra("arg0", "1")).setup().get();
        settle(800);
        assertTrue(!texts(dispatchList).contains("陈奶奶"));
    }

    /**
     * Types a name, or nothing, into et_name, taps tv_search and waits 600 ms; an empty string
     * checks that a cleared name is left out of the request.
     */
    private static void search(Activity screen, String name) throws Exception {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        screen.findViewById(R.id.tv_search).performClick();
        settle(600);
    }

    @Test
    public void refundsAWholeOrderThenPartOfOne() throws Exception {
        loggedInHeadNurse();
        Activity refund = Robolectric.buildActivity(RefundActivity.class).setup().get();
        settle(800);
        // The refund screen asks for status 6 only, so order o6 is listed and o1 is not.
        assertEquals("6", server.lastRequest("smarthos.home.admin.order.list").path("status").asText());
        assertTrue(texts(refund).contains("孙爷爷") && !texts(refund).contains("刘大爷"));
        tap(refund, "退款");
        android.view.View popup = lastWindow(refund);
        // with no type changed, the refund is a full one
        ((EditText) popup.findViewById(R.id.et_content)).setText("不再需要");
        // bt_confirm raises a question that yes() must answer before the refund request is
        // checked.
        popup.findViewById(R.id.bt_confirm).performClick();
        yes();
        settle(600);
        assertEquals("不再需要", server.lastRequest("smarthos.home.admin.order.refund.all").path("reason").asText());
        assertTrue(!texts(refund).contains("孙爷爷"));
        // the same order, not yet refunded, refunded in part
        server.forget();
        refund = Robolectric.buildActivity(RefundActivity.class).setup().get();
        settle(800);
        tap(refund, "退款");
        popup = lastWindow(refund);
        popup.findViewById(R.id.rb_part).performClick();
        ((EditText) popup.findViewById(R.id.et_change)).setText("2");
        ((EditText) popup.findViewById(R.id.et_content)).setText("提前出院");
        popup.findViewById(R.id.bt_confirm).performClick();
        yes();
        settle(600);
        // rb_part makes it a partial refund, sent as refund.part with the 2 days typed in
        // et_change; the details then read 部分退款 2 天.
        JsonNode sent = server.lastRequest("smarthos.home.admin.order.refund.part");
        assertEquals("o6", sent.path("orderId").asText());
        assertEquals("2", sent.path("refundDay").asText());
        assertEquals("提前出院", sent.path("reason").asText());
        // refunded, it leaves the refund list, and its details say so
        assertTrue(!texts(refund).contains("孙爷爷"));
        Activity details = Robolectric.buildActivity(ManagerOrderDetailsActivity.class, new Intent().putExtra("arg0", "o6")).setup().get();
        settle(800);
        assertTrue(texts(details).contains("部分退款 2 天"));
    }

    @Test
    public void transfersAnOrderToAnotherCareWorker() throws Exception {
        loggedInHeadNurse();
        // The transfer list reply is replaced by one order, o3, with status 2 and received by a1,
        // so the list has exactly one 转单 row.
        answer("smarthos.home.admin.order.change.list", "{\"code\":0,\"msg\":\"成功\",\"obj\":{\"carerOrderList\":"
                + "[{\"id\":\"o3\",\"name\":\"王阿姨\",\"status\":\"2\",\"receiverId\":\"a1\",\"moneyUnit\":\"￥\"}]}}");
        Activity transfers = Robolectric.buildActivity(OrderDispatchActivity.class, new Intent().putExtra("arg0", "2")).setup().get();
        settle(800);
        assertEquals("a1", server.lastRequest("smarthos.home.admin.order.change.list").path("loginUserId").asText());
        // a cleared name is no longer searched for
        search(transfers, "王阿姨");
        search(transfers, "");
        assertTrue(!server.lastRequest("smarthos.home.admin.order.change.list").hasNonNull("name"));
        tap(transfers, "转单");
        Activity workers = startNext();
        settle(800);
        assertEquals("o3", server.lastRequest("smarthos.home.admin.staff.change.list").path("orderId").asText());
        tap(workers, "转单");
        yes();
        settle(200);
        Activity handover = startNext();
        tap(handover, "交接时间");
        // The handover time is accepted from the picker as preset, so only its shape is checked:
        // it ends in :00 and is sent as both the end time and the start time.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) handover.findViewById(R.id.et_content)).setText("家属要求");
        tap(handover, "确认");
        settle(600);
        JsonNode sent = server.lastRequest("smarthos.home.admin.order.change");
        assertEquals("o3", sent.path("orderId").asText());
        // the one offered is not 赵护工, who serves the order
        assertEquals("s2", sent.path("staffId").asText());
        assertEquals("家属要求", sent.path("changeOrderMsg").asText());
        assertTrue(sent.path("lastCarerEndTime").asText().endsWith(":00"));
        // One handover time ends the old worker's service and starts the new one's, so the two
        // fields must match.
        assertEquals(sent.path("lastCarerEndTime").asText(), sent.path("nextCarerStartTime").asText());
        Activity details = Robolectric.buildActivity(ManagerOrderDetailsActivity.class, new Intent().putExtra("arg0", "o3")).setup().get();
        settle(800);
        assertTrue(texts(details).contains("钱护工  男  汉族  河北"));
        // The line break sits inside one shown text, so the transfer line and its 转单描述 must be in
        // the same view, one above the other.
        assertTrue(texts(details).toString().contains("由赵护工转给钱护工\n转单描述：家属要求"));
    }

    @Test
    public void aStatusChosenThenAllBringsEveryOrderBack() throws Exception {
        loggedInHeadNurse();
        Activity dispatchList = Robolectric.buildActivity(OrderDispatchActivity.class, new Intent().putExtra("arg0", "1")).setup().get();
        settle(800);
        chooseStatus(dispatchList, "服务中");
        assertEquals("2", server.lastRequest("smarthos.home.admin.order.dispatch.list").path("status").asText());
        assertTrue(!texts(dispatchList).contains("陈奶奶"));
        // 全部 comes last on the wheel: it scrolls into view
        chooseStatus(dispatchList, "全部");
        assertTrue(!server.lastRequest("smarthos.home.admin.order.dispatch.list").hasNonNull("status"));
        assertTrue(texts(dispatchList).contains("陈奶奶"));
        // the wheel's 待接单 is the status the 待接单 tab sends
        openOrders();
        orders.findViewById(R.id.rl_all).performClick();
        settle(600);
        chooseStatus(orders, "待接单");
        // The wheel's 待接单 is sent as status 10 and must list the same orders as the first tab, o1
        // excluded.
        assertEquals("10", server.lastRequest("smarthos.home.admin.order.list").path("status").asText());
        assertTrue(texts(orders).contains("周奶奶") && !texts(orders).contains("刘大爷"));
    }

    /**
     * Opens the wheel with tv_status, finds the row by its label in the popup window, scrolls it
     * into view and asserts that it is visible before clicking. A row lying off screen therefore
     * fails here rather than being clicked unseen; bt_confirm then applies the choice and the list
     * reloads.
     */
    private static void chooseStatus(Activity screen, String status) throws Exception {
        screen.findViewById(R.id.tv_status).performClick();
        settle(300);
        View row = find(lastWindow(screen), status);
        // The rectangle covers the whole row in its own coordinates, and true asks for the scroll
        // to happen at once.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        assertTrue(status + " shows on the wheel", row.getGlobalVisibleRect(new Rect()));
        row.performClick();
        lastWindow(screen).findViewById(R.id.bt_confirm).performClick();
        settle(600);
    }
}
