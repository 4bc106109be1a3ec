/*
 * Robolectric test that opens the IM chat as the logged-in doctor and checks the patient header
 * built from the stub data. It then sends a text and confirms that both the chat view and the IM
 * SDK's message history for patient p1 hold it.
 */
package brirolin.ui.activity.qq_im;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import brirolin.ConsultTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The IM chat: the consult's patient above the chat, and a sent message shown in it.
 */
@RunWith(RobolectricTestRunner.class)
public class QqImChartTest extends ConsultTestBase {

    @Test
    public void showsThePatientAndASentMessage() throws Exception {
        loggedInDoctor();
        Activity chat = Robolectric.buildActivity(QqImChartActivity.class).setup().get();
        settle(1500);
        View root = chat.getWindow().getDecorView();
        // Name, sex and age are separated by four spaces each, so the expected text must match
        // that spacing exactly.
        assertTrue(texts(root).toString(), texts(root).contains("患者资料：张三    男    36岁"));

        type(root, "请输入", "明天上午来复诊");
        tap(root, "发送");
        settle(500);
        assertTrue(texts(root).toString(), texts(root).contains("明天上午来复诊"));
        // it went to the consult's patient p1
        final List<V2TIMMessage> sent = new ArrayList<>();
        // Reads back one message of p1's history; the assert that follows relies on onSuccess
        // having filled sent during this call.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("p1", 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                sent.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // The newest message's text element must equal what was typed.
        assertEquals("明天上午来复诊", sent.get(0).getTextElem().getText());
    }
}
