package brirolin.ui.activity.qq_im;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brirolin.ConsultTestBase;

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
        assertTrue(texts(root).toString(), texts(root).contains("患者资料：张三    男    36岁"));

        type(root, "请输入", "明天上午来复诊");
        tap(root, "发送");
        settle(500);
        assertTrue(texts(root).toString(), texts(root).contains("明天上午来复诊"));
    }
}
