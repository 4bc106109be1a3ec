/*
 * Robolectric test of the doctor's online help service. From the list of waiting questions it
 * opens question s1's chat, claims it with 我来回答, replies, and ends the conversation. Each step
 * checks the request the stub server last received for the matching coustomer service and what the
 * chat screen then shows.
 */
package brirolin.ui.activity.service;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import brirolin.ConsultTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The online service: the questions waiting for an answer, and answering one in the helper chat.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineServiceTest extends ConsultTestBase {

    @Test
    public void answersAWaitingQuestion() throws Exception {
        loggedInDoctor();
        Activity online = Robolectric.buildActivity(BriroLinServiceOnlineActivity.class).setup().get();
        settle(1500);
        // The list screen must show the 已回答 label among its texts.
        assertTrue(texts(online.getWindow().getDecorView()).toString(), texts(online.getWindow().getDecorView()).contains("已回答"));
        tap(online.getWindow().getDecorView(), "怎么开通图文咨询？");
        Activity chat = startNext();
        settle(1500);
        assertEquals(BriroLinServiceChatActivity.class, chat.getClass());
        View root = chat.getWindow().getDecorView();
        // Opening the chat must ask for s1's details.
        assertEquals("s1", server.lastRequest("smarthos.consult.coustomer.details").path("consultId").asText());
        assertTrue(texts(root).toString(), texts(root).contains("请问怎么开通图文咨询？"));

        tap(root, "我来回答");
        type(root, "请输入内容", "在工作设置里开通");
        tap(root, "发送");
        settle(1000);
        // The typed reply must reach the reply service as replyContent and also appear in the
        // chat.
        assertEquals("在工作设置里开通", server.lastRequest("smarthos.consult.coustomer.pic.reply").path("replyContent").asText());
        assertTrue(texts(root).toString(), texts(root).contains("在工作设置里开通"));

        // Ended, the question is no longer offered for answering.
        tap(root, "结束对话");
        // The end confirmation is the newest dialog, and its 确定结束 button sends pic.complete.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定结束");
        settle(1500);
        assertEquals("s1", server.lastRequest("smarthos.consult.coustomer.pic.complete").path("consultId").asText());
        // Once ended, the claim button is gone from the same screen, without opening it again.
        assertFalse(texts(root).toString(), texts(root).contains("我来回答"));
    }
}
