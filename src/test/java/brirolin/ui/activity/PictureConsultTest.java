package brirolin.ui.activity;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import brirolin.ConsultTestBase;
import brirolin.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Picture consults: the list, a consult's details with the patient's message, accepting it and
 * replying in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PictureConsultTest extends ConsultTestBase {

    @Test
    public void acceptsAConsultAndReplies() throws Exception {
        loggedInDoctor();
        Activity list = Robolectric.buildActivity(MDocConsultPagerActivtity.class).setup().get();
        settle(1500);
        tap(list.getWindow().getDecorView(), "咳嗽三天，夜里更重，需要吃什么药？");
        Activity details = startNext();
        settle(1500);
        View root = details.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).contains("医生您好，我咳嗽三天了。"));
        // waiting, it is to be handled within a day of being asked
        assertTrue(texts(root).toString(), texts(root).toString().contains("若您未在 2026年12月16日 01:00 前（24小时内）"));

        // Accepted, the consult is going on: its details come back in state 3, the chat opens
        // at the time it began, and the doctor may end it.
        tap(root, "接受");
        settle(1500);
        assertEquals("c1", server.lastRequest("smarthos.consult.one2one.pic.doc.accept").path("consultId").asText());
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("结束咨询", "您已安排咨询在2026-12-15 02:00开始")));

        type(root, "请输入", "多喝温水，按时吃药");
        tap(root, "发送");
        settle(1000);
        assertEquals("多喝温水，按时吃药", server.lastRequest("smarthos.consult.pic.reply").path("replyContent").asText());
        assertTrue(texts(root).contains("多喝温水，按时吃药"));

        // Ended, it stays ended when it opens again.
        tap(root, "结束咨询");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定结束");
        settle(1000);
        Activity again = Robolectric.buildActivity(MDocConsultDetailsActivity.class, details.getIntent()).setup().get();
        settle(1500);
        assertTrue(texts(again).toString(), texts(again).contains("设为精选"));
        // and it has left 待处理
        list = Robolectric.buildActivity(MDocConsultPagerActivtity.class).setup().get();
        settle(1500);
        assertFalse(tab(list, 0).contains("咳嗽三天，夜里更重，需要吃什么药？"));
        // for 已回答, counting the patient's question, the reply and the notice that it ended
        assertTrue(tab(list, 2).toString(), tab(list, 2).toString().contains("3条回复"));
    }

    @Test
    public void opensTheConsultTapped() throws Exception {
        loggedInDoctor();
        Activity list = Robolectric.buildActivity(MDocConsultPagerActivtity.class).setup().get();
        settle(1500);
        tap(list.getWindow().getDecorView(), "头痛两周，偶有恶心。");
        Activity details = startNext();
        settle(1500);
        assertTrue(texts(details).toString(), texts(details).containsAll(Arrays.asList("头痛两周，偶有恶心。", "医生您好，我头痛两周了。")));

        // its replies show again when it opens again
        for (String reply : Arrays.asList("注意休息", "量一下血压")) {
            type(details.getWindow().getDecorView(), "请输入", reply);
            tap(details.getWindow().getDecorView(), "发送");
        }
        settle(1000);
        Activity again = Robolectric.buildActivity(MDocConsultDetailsActivity.class, details.getIntent()).setup().get();
        settle(1500);
        // The chat covers the reply list while the consult is going on.
        List<String> chat = texts(again.findViewById(R.id.rl_infos));
        assertTrue(chat.toString(), Collections.indexOfSubList(chat, Arrays.asList("注意休息", "量一下血压")) >= 0);
    }
}
