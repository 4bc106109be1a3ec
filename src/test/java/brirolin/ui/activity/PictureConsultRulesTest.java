/*
 * Robolectric tests of the picture consult screen's side actions; each drives the screen through
 * taps and typed text and then checks the request the stub server last received for a service. The
 * details helper logs the doctor in, can make the details service answer with an edited copy of
 * the stubbed consult, and opens consult c1. The popup and dialog helpers reach the newest popup
 * window or dialog. Because the base class restarts the server before each test, no consult state
 * carries over from one test to the next.
 */
package brirolin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brirolin.ConsultTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a picture consult's screen does besides replying: refusing with a reason, a refused reply,
 * giving the patient more replies, naming the illness and choosing the consult.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureConsultRulesTest extends ConsultTestBase {

    /**
     * A null consult keeps the data file's own details answer; otherwise the node is sent as obj
     * with code 0. The 1500 ms wait lets the details load before any tap.
     */
    private Activity details(ObjectNode consult) throws Exception {
        loggedInDoctor();
        if (consult != null) {
            answerWith("smarthos.consult.details", consult);
        }
        Activity details = Robolectric.buildActivity(MDocConsultDetailsActivity.class,
                new Intent().putExtra("arg0", "c1")).setup().get();
        settle(1500);
        return details;
    }

    /**
     * Pauses 300 ms before reading, so the popup returned is the one the last tap opened.
     */
    private static View popup() throws InterruptedException {
        settle(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Returns the newest dialog's decor view, so taps and typing reach its buttons and its field.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void refusesWithAListedOrAWrittenReason() throws Exception {
        // Refusing with a listed reason must send that reason unchanged as disagreeReason, show a
        // toast and mark the consult cancelled on screen.
        Activity details = details(null);
        tap(details.getWindow().getDecorView(), "拒绝");
        tap(popup(), "病情需要面诊");
        settle(1000);
        assertEquals("病情需要面诊", server.lastRequest("smarthos.consult.pic.cancel").path("disagreeReason").asText());
        assertEquals("问诊已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(details.getWindow().getDecorView()).contains("咨询已取消"));
        // and it has left 科室咨询
        Activity list = Robolectric.buildActivity(MDocConsultPagerActivtity.class).setup().get();
        settle(1500);
        assertFalse(tab(list, 1).toString(), tab(list, 1).contains("咳嗽三天，夜里更重，需要吃什么药？"));

        // a consult not yet refused: the server forgets this refusal
        server.forget();
        // After forget the consult can be refused again, so the written-reason path is tried; the
        // reason goes into the dialog field found by its hint.
        details = details(null);
        tap(details.getWindow().getDecorView(), "拒绝");
        tap(popup(), "填写拒绝原因");
        type(dialog(), "请输入原因", "请到医院面诊");
        tap(dialog(), "确定");
        settle(1000);
        assertEquals("请到医院面诊", server.lastRequest("smarthos.consult.pic.cancel").path("disagreeReason").asText());
    }

    @Test
    public void aReplyTheServerRefusesOffersToResend() throws Exception {
        // The details come from the accept service's stubbed object, a consult that is going on;
        // when the reply service answers code 1, the screen must offer 重发.
        Activity details = details(data("smarthos.consult.one2one.pic.doc.accept").with("obj"));
        View root = details.getWindow().getDecorView();
        answer("smarthos.consult.pic.reply", "{\"code\":1,\"msg\":\"发送失败\"}");
        type(root, "请输入", "多喝温水");
        tap(root, "发送");
        settle(1000);
        assertTrue(texts(root).toString(), texts(root).contains("重发"));
    }

    @Test
    public void givesThePatientMoreReplies() throws Exception {
        ObjectNode consult = data("smarthos.consult.one2one.pic.doc.accept").with("obj");
        ((ObjectNode) consult.get("consultInfo")).put("patReplyRemainNumber", 0);
        // With patReplyRemainNumber at 0 the screen offers giving replies; both the preset 3 and a
        // custom 7 must reach reply.give as giveReplyNumber.
        Activity details = details(consult);
        View root = details.getWindow().getDecorView();
        tap(root, "患者无法回复 | 赠送");
        tap(popup(), "赠送3条");
        settle(500);
        assertEquals(3, server.lastRequest("smarthos.consult.reply.give").path("giveReplyNumber").asInt());

        tap(root, "患者无法回复 | 赠送");
        tap(popup(), "自定义条数");
        // The count field is matched by an empty hint; a field with no hint at all reads as "null"
        // through String.valueOf and would not match.
        type(dialog(), "", "7");
        tap(dialog(), "确定");
        settle(500);
        assertEquals(7, server.lastRequest("smarthos.consult.reply.give").path("giveReplyNumber").asInt());
    }

    @Test
    public void namesTheIllnessAndChoosesAFinishedConsult() throws Exception {
        ObjectNode consult = data("smarthos.consult.one2one.pic.doc.accept").with("obj");
        ((ObjectNode) consult.get("consultInfo")).put("consultStatus", "4");
        // consultStatus 4 gives the finished consult the test is named for; saving an illness name
        // must send it to choice.set and close the tag screen.
        Activity details = details(consult);
        tap(details.getWindow().getDecorView(), "设为精选");
        Activity tag = startNext();
        type(tag.getWindow().getDecorView(), "请输入疾病名称", "慢性咳嗽");
        tap(tag.getWindow().getDecorView(), "保存");
        settle(1000);
        assertEquals("慢性咳嗽", server.lastRequest("smarthos.consult.choice.set").path("illnessName").asText());
        assertTrue(tag.isFinishing());
        // Back on the details, the view count 看过0 has to be shown.
        assertTrue(texts(details.getWindow().getDecorView()).toString(), texts(details.getWindow().getDecorView()).contains("看过0"));
    }
}
