/*
 * Drives the health-management screens from the home entry against stubbed replies, checking both
 * what each screen shows and which fields each request carries. One test walks an order's
 * follow-up list, the follow-up type popup, the diabetes and blood-pressure forms, and then the
 * member centre down to a plan's details. Each step opens the next activity from the one before
 * it, so the calls must run in this order.
 */
package com.elvitec.pat.mhealthcare.ui.activity.health_control;

import android.app.Activity;
import android.widget.EditText;

import com.elvitec.pat.mhealthcare.HealthTestBase;
import com.elvitec.pat.mhealthcare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Health management: an order's follow-ups, a new high-blood-pressure follow-up form, the
 * member centre, a member's plans and a plan's details.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthControlActivityTest extends HealthTestBase {

    @Test
    public void addsAFollowUpAndShowsAMembersPlan() throws Exception {
        // The asserted counts agree with each other: 10 in total less 3 used leaves the 7 shown as
        // remaining.
        Activity control = openFromHome("健康管理");
        assertEquals("d1", sent("smarthos.health.manage.order.search.list", "docId"));
        assertTrue(shown(control).contains("总次数:10次 已使用:3次 剩余:7次"));
        tapRow(control, "高血压管理包");
        Activity services = opened();
        assertEquals("o1", sent("smarthos.health.manage.visit.list", "orderId"));
        tap(services, "添加随访");
        // A zero width would mean the popup row was never laid out, so the tap below could miss
        // it.
        assertTrue(find(popup(), "糖尿病随访表").getWidth() > 0);
        tap(popup(), "糖尿病随访表");
        String diabetes = shown(opened());
        assertTrue(diabetes.contains("新增糖尿病随访表"));
        // The diabetes form must list its own symptoms and none of the blood-pressure form's
        // symptoms.
        assertTrue(diabetes.contains("多饮") && diabetes.contains("糖尿病足") && !diabetes.contains("头痛头晕"));
        tap(services, "添加随访");
        tap(popup(), "高血压随访表");
        Activity form = opened();
        tap(form, "头痛头晕");
        ((EditText) form.findViewById(R.id.et_sys_pre)).setText("13.5");
        ((EditText) form.findViewById(R.id.et_dia_pre)).setText("85");
        ((EditText) form.findViewById(R.id.et_heat_rate)).setText("76");
        // a pressure that is no whole number is refused
        tap(form, "保存");
        // With 13.5 the save stops at this toast, and the form stays open for the value to be
        // corrected.
        assertEquals("请输入正确的收缩压", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_sys_pre)).setText("135");
        tap(form, "保存");
        assertEquals("1", sent("smarthos.health.manage.visit.save", "type"));
        assertEquals("v1", sent("smarthos.health.manage.visit.save", "cloudVisitId"));
        assertEquals("135", sent("smarthos.health.manage.visit.save", "sbp"));
        // type 1 marks the blood-pressure form, and the one symptom tapped, 头痛头晕, is expected to
        // be sent as code 0.
        assertEquals("0", sent("smarthos.health.manage.visit.save", "subjectiveSymptom"));
        assertTrue(form.isFinishing());
        // the follow-up is done now, and its form opens with what was saved, to be changed
        tap(services, "查看随访");
        String saved = shown(opened());
        // The saved form must reopen in its edit title with 135 filled in and without the diabetes
        // symptoms.
        assertTrue(saved, saved.contains("修改高血压随访表") && saved.contains("135") && !saved.contains("多饮"));

        tap(control, "会员管理");
        Activity members = opened();
        tap(members, "管理方案");
        Activity plans = opened();
        assertEquals("m1", sent("smarthos.health.manage.plan.list", "memberId"));
        tap(plans, "详情");
        Activity plan = opened();
        assertTrue(shown(plan).contains("低盐饮食, 每日步行") && shown(plan).contains("医生：李医生"));
        // The targets text is compared whole, spacing included, so any change in how the plan
        // joins its targets fails here.
        assertTrue(shown(plan).contains("血压：80/130mmHg以下。   糖化血红蛋白：6.5%以下。  哮喘控制得分：20分。"));
    }
}
