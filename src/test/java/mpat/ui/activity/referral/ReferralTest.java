/*
 * Drives referral applications against the test server. The first test goes from the main screen
 * through 患者转诊 and 转诊记录 to a record's detail, then applies again with the reason 设备需要 and a slot
 * from the schedule popup. It checks the fields sent, the complete screen and the detail, and that
 * the records list both the new and the used referral. The second starts ReferralApplyActivity
 * straight from a ReferralRecord, checks each refusal toast on submit, and uses applications() to
 * see that nothing was sent.
 */
package mpat.ui.activity.referral;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.fasterxml.jackson.databind.JsonNode;
import com.ralritia.nursetodoor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import maccount.ScreenTestBase;
import mpat.R;
import mpat.net.res.referral.ReferralRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A referral from the records is shown in detail, applied for again with a slot the
 * server offers, and the application is sent, shown as chosen and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest extends ScreenTestBase {

    @Test
    public void recordIsAppliedForAgain() throws Exception {
        loggedInDoctor();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(800);
        tap(main, "患者转诊");
        Activity start = startNext();
        tap(start, "转诊记录");
        Activity records = startNext();
        settle(800);
        // The row is tapped by its label as the list shows it, two spaces included.
        tap(records, "患者姓名:  张三");
        Activity detail = startNext();
        assertTrue(texts(detail).toString(), texts(detail).contains("病情需要"));
        tap(detail, "再次转诊");

        Activity apply = startNext();
        settle(800);
        assertTrue(texts(apply).toString(), texts(apply).contains("设备需要"));
        tap(apply, "设备需要");
        apply.findViewById(R.id.tag_time_tv).performClick();
        settle(800);
        // Opening the time picker asks for the schedule of the record's hospital, his1.
        assertEquals("his1", server.lastRequest("smarthos.referral.schedule.list").get("hosId").asText());
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(dates.getContentView(), "2026-12-20  下午");
        tap(dates.getContentView(), "确定");
        tap(apply, "提交");
        settle(800);
        assertEquals("张三", server.lastRequest("smarthos.referral.apply").get("patName").asText());
        assertEquals("dep1", server.lastRequest("smarthos.referral.apply").get("appointHisDeptId").asText());
        // The half-day part of the chosen slot goes out as dateType.
        assertEquals("下午", server.lastRequest("smarthos.referral.apply").get("dateType").asText());
        assertEquals("设备需要", server.lastRequest("smarthos.referral.apply").get("reason").asText());
        Activity complete = startNext();
        assertTrue(complete instanceof ReferralCompleteActivity);
        tap(complete, "查看详情");
        Activity submitted = startNext();
        assertTrue(texts(submitted).toString(), texts(submitted).contains("预约时间:  2026/12/20 下午"));
        // the records list it, submitted, beside the used one
        tap(start, "转诊记录");
        records = startNext();
        settle(800);
        assertTrue(texts(records).toString(), texts(records).containsAll(Arrays.asList("已提交", "已使用")));
    }

    @Test
    public void applicationIsRefusedUntilDepartmentTimeAndIdcardAreRight() throws Exception {
        loggedInDoctor();
        // The count of applications sent so far, so the end can check that none of the refused
        // submits reached the server.
        int applied = applications();
        ReferralRecord record = new ReferralRecord();
        record.patName = "张三";
        record.patMobile = "13900000000";
        record.patIdcard = "110105194912310021";
        Activity apply = Robolectric.buildActivity(ReferralApplyActivity.class, new Intent()
                .putExtra("bean", record).putExtra("arg0", "0")).setup().get();
        settle(500);
        tap(apply, "提交");
        assertEquals("请选择科室", ShadowToast.getTextOfLatestToast());

        record.appointHisDeptId = "dep1";
        record.hisHosId = "his1";
        // With department and hospital set, the next check asks for the time.
        apply = Robolectric.buildActivity(ReferralApplyActivity.class, new Intent()
                .putExtra("bean", record).putExtra("arg0", "0")).setup().get();
        settle(500);
        tap(apply, "提交");
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.tag_time_tv).performClick();
        settle(800);
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming the popup without picking a slot is enough to pass the time check; the id
        // card is what refuses the submit next.
        tap(dates.getContentView(), "确定");
        tap(apply, "提交");
        assertEquals("请输入正确的患者身份证", ShadowToast.getTextOfLatestToast());
        assertEquals(applied, applications());
    }

    /**
     * Counts the test server's requests whose service field is smarthos.referral.apply. path gives
     * a missing node for a request without that field, so such requests count as zero.
     */
    private static int applications() {
        int count = 0;
        for (JsonNode request : server.requests()) {
            count += "smarthos.referral.apply".equals(request.path("service").asText()) ? 1 : 0;
        }
        return count;
    }
}
