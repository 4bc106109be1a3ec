package brirolin.ui.activity.phone;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brirolin.ConsultTestBase;
import brirolin.R;
import brirolin.ui.activity.MDocPhoneConsultDetailsActivity;
import brirolin.ui.activity.video.ArrangeTimeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone consults: the list, a consult's details, arranging the call's time, and completing it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneConsultTest extends ConsultTestBase {

    @Test
    public void arrangesTheCallAndCompletesIt() throws Exception {
        loggedInDoctor();
        Activity list = Robolectric.buildActivity(MDocConsultPhonePagerActivity.class).setup().get();
        settle(1500);
        assertTrue(texts(list.getWindow().getDecorView()).contains("待处理(1)"));
        tap(list.getWindow().getDecorView(), "血压偏高，想电话问问用药。");
        Activity details = startNext();
        settle(1500);
        assertEquals(MDocPhoneConsultDetailsActivity.class, details.getClass());

        details.findViewById(R.id.chat_enter_video_iv).performClick();
        Activity arrange = startNext();
        assertEquals(ArrangeTimeActivity.class, arrange.getClass());
        // The time shown is the one the patient hoped for; 确定 arranges the call at it.
        String time = ((TextView) arrange.findViewById(R.id.tvDate)).getText().toString();
        // Arranged, the call is due: the details come back in state 3 with the time arranged, and
        // the loading dialog shown for them goes.
        tap(arrange.getWindow().getDecorView(), "确定");
        settle(1500);
        assertEquals("c3", server.lastRequest("smarthos.consult.one2one.phone.process").path("consultId").asText());
        assertEquals(time + ":00", server.lastRequest("smarthos.consult.one2one.phone.process").path("consultTime").asText());
        assertTrue(arrange.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View root = details.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).contains("您已安排通话在" + time + ":00开始"));

        // The call goes through the privacy number the server hands out.
        tap(root, "电话");
        settle(800);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        settle(1000);
        assertEquals("c3", server.lastRequest("smarthos.consult.one2one.phone.call").path("consultId").asText());
        assertEquals("tel:17100000000", nextStarted().getDataString());
        tap(root, "结束咨询");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定结束");
        settle(1000);
        assertEquals("c3", server.lastRequest("smarthos.consult.one2one.phone.complete").path("consultId").asText());
        // Ended, it is in the ended tab only.
        list = Robolectric.buildActivity(MDocConsultPhonePagerActivity.class).setup().get();
        settle(1500);
        assertTrue(texts(list).toString(), texts(list).contains("已结束(1)"));
        assertFalse(tab(list, 1).contains("血压偏高，想电话问问用药。"));
        assertTrue(tab(list, 2).contains("血压偏高，想电话问问用药。"));
    }
}
