/*
 * Drives one chat from the main screen against the test server. Tapping a last message opens
 * ChatActivity for follow f1. The test checks the list request, that the doctor's message lies
 * right of the patient's, and that sending posts the text with followId f1. It checks that the
 * report button opens a popup and that a chosen phrase fills the input. Last, a fresh ChatActivity
 * built from the same intent must show both sent messages.
 */
package mpat.ui.activity.chat;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ralritia.nursetodoor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import maccount.ScreenTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A chat opened from the last chats shows its messages (the doctor's own on the right), sends the doctor's text, offers
 * the common phrases and the patient's reports; opened again, it shows what was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends ScreenTestBase {

    @Test
    public void chatShowsSendsAndOffersPhrasesAndReports() throws Exception {
        loggedInDoctor();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1500);
        tap(main, "医生您好, 血压有点高");
        Activity chat = startNext();
        settle(1000);
        assertEquals("f1", server.lastRequest("smarthos.follow.message.list").get("followId").asText());
        assertTrue(texts(chat).toString(), texts(chat).contains("按时吃药"));
        // Screen positions; index 0 of getLocationOnScreen is the left edge, which is all the
        // comparison uses.
        int[] own = new int[2], theirs = new int[2];
        find(chat.getWindow().getDecorView(), "按时吃药").getLocationOnScreen(own);
        find(chat.getWindow().getDecorView(), "医生您好, 血压有点高").getLocationOnScreen(theirs);
        assertTrue("the doctor's own message sits right of the patient's", own[0] > theirs[0]);

        ((EditText) chat.findViewById(basemodule.R.id.chat_et)).setText("好的");
        chat.findViewById(basemodule.R.id.chat_send_tv).performClick();
        settle(800);
        assertEquals("好的", server.lastRequest("smarthos.follow.message.add").get("msgContent").asText());
        assertEquals("f1", server.lastRequest("smarthos.follow.message.add").get("followId").asText());

        chat.findViewById(basemodule.R.id.chat_send_report_tv).performClick();
        // The report picker is a PopupWindow, not a new screen, so it is taken from the
        // application shadow.
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(report.getContentView()).contains("检验报告"));

        chat.findViewById(basemodule.R.id.chat_send_language_tv).performClick();
        Activity phrases = startNext();
        settle(800);
        assertTrue(texts(phrases).toString(), texts(phrases).contains("注意休息"));
        tap(phrases, "注意休息");
        settle(300);
        // Choosing a phrase puts it into the chat box of the screen below rather than sending it;
        // the send that follows posts it.
        assertEquals("注意休息", ((EditText) chat.findViewById(basemodule.R.id.chat_et)).getText().toString());

        chat.findViewById(basemodule.R.id.chat_send_tv).performClick();
        settle(800);
        chat.finish();
        // Rebuilding from the old intent opens the same chat anew, so what it shows comes from a
        // fresh load and not from the screen that sent the messages.
        chat = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
        settle(1000);
        assertTrue(texts(chat).toString(), texts(chat).containsAll(Arrays.asList("好的", "注意休息")));
    }
}
