/*
 * Exercises the consent and assessment flows of an order opened from the nurse's main screen:
 * filling a form, the list of files to sign, the phone check, finger signatures and the final
 * submit. A further test answers the form request itself to check that each checked option keeps
 * its own text. The sign helper draws a stroke on the signature pad and saves it. The options
 * helper reaches the option list through nested RecyclerViews by child index.
 */
package com.example.mnurse.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.NurseTestBase;
import com.example.mnurse.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The informed consent and the assessment of an order, their files to sign, the identity check and the signature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NurseTestBase.DeviceGeocoder.class)
public class NurseConsentTest extends NurseTestBase {

    @Test
    public void fillsConsentChecksIdentityAndSigns() throws Exception {
        // Write permission is granted before any screen starts, so the later screens find it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NurseMainActivity main = nurseMain();
        // The first order group's nested rc_sun list holds the order rows, and its first row is
        // the one opened.
        RecyclerView sub = ((RecyclerView) main.findViewById(R.id.rc_data)).getChildAt(0).findViewById(R.id.rc_sun);
        Activity details = open(sub.getChildAt(0).findViewById(R.id.ll_content));
        assertTrue(details.findViewById(R.id.rv_consent_form).isShown());
        Activity consent = open(details.findViewById(R.id.rv_consent_form));
        assertEquals(ValuationListActivity.class, consent.getClass());
        // The consent form is listed with type 2, while the assessment below is requested as type
        // 1.
        assertEquals("2", server.lastRequest("smarthos.home.nurse.valuation.list").path("type").asText());

        Activity file = open(consent.findViewById(R.id.rv_bottom));
        // answerJsonStr is a JSON string, so the order id is checked as a quoted substring, not as
        // a field.
        assertTrue(server.lastRequest("smarthos.home.nurse.valuation.commit").path("answerJsonStr").asText().contains("\"orderDetailId\":\"o1\""));
        assertEquals(VarifyFileDetailsActivity.class, file.getClass());
        assertEquals("2", server.lastRequest("smarthos.home.nurse.valuation.pdf.list").path("surveyId").asText());

        Activity identity = open(file.findViewById(R.id.rv_bottom));
        assertEquals(VarifyIdentityActivity.class, identity.getClass());
        assertTrue(((TextView) identity.findViewById(R.id.tv_confirm_phone)).length() > 0 && ((TextView) identity.findViewById(R.id.tv_nurse)).length() > 0);
        ((EditText) identity.findViewById(R.id.et_phone)).setText("13800000001");
        identity.findViewById(R.id.tv_confirm_phone).performClick();
        settle(600);
        assertEquals("13800000001", server.lastRequest("smarthos.sign.user.auth.phone").path("mobileNo").asText());
        assertEquals("验证成功，请注意查收短信验证码", ShadowToast.getTextOfLatestToast());

        sign(identity, R.id.tv_nurse);
        // After one signature, the nurse's image view holds a BitmapDrawable of the saved stroke.
        assertTrue(((ImageView) identity.findViewById(R.id.iv_nurse)).getDrawable() instanceof BitmapDrawable);
        // with the user's signature too, the submitted consent shows signed in the order's files
        sign(identity, R.id.tv_nurse_user);
        identity.findViewById(R.id.rv_bottom).performClick();
        settle(800);
        assertEquals("f1o1", server.lastRequest("smarthos.home.nurse.valuation.submit").path("signPdfId").asText());
        // Texts join with "|", so each entry must match exactly, including the three spaces before
        // its signed or unsigned mark.
        assertTrue(screen(details).contains("知情同意书   (已签名)") && screen(details).contains("评估单   (未签名)"));
    }

    /** Signs with a finger on the signature screen the button opens: the stroke stays while it is saved. */
    private static void sign(Activity identity, int button) throws Exception {
        Activity sign = open(identity.findViewById(button));
        assertEquals(SignNameActivity.class, sign.getClass());
        View pad = sign.findViewById(R.id.gov);
        // Every event shares downTime 0, and the stroke starts at (20,100).
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 100, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten MOVE events step x by 20, from 40 to 220, at times 20 to 200. y alternates
            // between 108 for odd i and 92 for even i.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 20 * i, MotionEvent.ACTION_MOVE, 20 + 20 * i, 100 + (i % 2 == 0 ? -8 : 8), 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 220, MotionEvent.ACTION_UP, 220, 100, 0));
        sign.findViewById(R.id.tv_save).performClick();
        settle(300);
        // Saving must finish the signature screen, which hands control back to the identity
        // screen.
        assertTrue(sign.isFinishing());
    }

    @Test
    public void fillsAssessmentAndOpensItsFileToSign() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView sub = ((RecyclerView) nurseMain().findViewById(R.id.rc_data)).getChildAt(0).findViewById(R.id.rc_sun);
        Activity details = open(sub.getChildAt(0).findViewById(R.id.ll_content));
        Activity assessment = open(details.findViewById(R.id.rv_tv_valuation_form));
        assertTrue(screen(assessment).contains("上门输液护理评估单"));
        // 意识状态 changed and saved reads back when the form opens again
        type(assessment.findViewById(R.id.et2), "嗜睡");
        // bar_right_tv saves the form and must finish the screen.
        assessment.findViewById(R.id.bar_right_tv).performClick();
        settle(800);
        assertTrue(assessment.isFinishing());
        // Opening the form again from the details screen loads it fresh, so the saved value must
        // come back.
        assessment = open(details.findViewById(R.id.rv_tv_valuation_form));
        // Texts join with "|", so 意识状态|嗜睡| means the saved value directly follows its label.
        assertTrue(screen(assessment).contains("意识状态|嗜睡|"));
        Activity file = open(assessment.findViewById(R.id.rv_bottom));
        assertEquals("1", server.lastRequest("smarthos.home.nurse.valuation.pdf.list").path("surveyId").asText());
        assertEquals(VarifyIdentityActivity.class, open(file.findViewById(R.id.rv_bottom)).getClass());
    }

    @Test
    public void keepsTheTextOfEachCheckedOption() throws Exception {
        // The answer holds one multiple-choice question, m1, with options o1 and o2. Both have
        // isSpecial 1 and a txt answer type, so each takes its own text.
        answer("smarthos.home.nurse.valuation.list#type=1", "{\"code\":0,\"msg\":\"成功\",\"obj\":{\"homeSurveyTitleVo\":{\"title\":\"上门输液护理评估单\",\"id\":\"s1\"},"
                + "\"result\":[{\"headTitle\":\"护理评估\",\"questionNumberOptionEntityList\":[{\"homeSurveyQuestionVo\":{\"id\":\"m1\",\"answerType\":\"multiple\",\"questionName\":\"不适\",\"isMust\":\"0\",\"isOption\":\"1\","
                + "\"questionValue\":\"{smarthos.home.nurse.valuation.commit.questionValue@answerList=m1&orderDetailId={smarthos.home.nurse.valuation.list.orderDetailId}&surveyTitleId=s1|}\",\"questionOptionList\":["
                + "{\"id\":\"o1\",\"optionName\":\"疼痛\",\"isSpecial\":\"1\",\"singleAnswerType\":\"txt\"},{\"id\":\"o2\",\"optionName\":\"出血\",\"isSpecial\":\"1\",\"singleAnswerType\":\"txt\"}]}}]}]}}");
        RecyclerView sub = ((RecyclerView) nurseMain().findViewById(R.id.rc_data)).getChildAt(0).findViewById(R.id.rc_sun);
        Activity details = open(sub.getChildAt(0).findViewById(R.id.ll_content));
        Activity assessment = open(details.findViewById(R.id.rv_tv_valuation_form));
        // The two options are checked one at a time, with a settle after each click so the first
        // change lands before the second.
        for (int i = 0; i < 2; i++) {
            options(assessment).getChildAt(i).findViewById(R.id.cb_1).performClick();
            settle(300);
        }
        type(options(assessment).getChildAt(0).findViewById(R.id.et1), "轻度");
        type(options(assessment).getChildAt(1).findViewById(R.id.et1), "少量");
        assessment.findViewById(R.id.bar_right_tv).performClick();
        settle(800);
        // both options keep their text, not only the one typed last
        assertEquals("o1&轻度,o2&少量", server.lastRequest("smarthos.home.nurse.valuation.commit").path("answerList").path(0).path("questionValue").asText());
        assessment = open(details.findViewById(R.id.rv_tv_valuation_form));
        // The reopened form must end with each option followed by its own saved text.
        assertTrue(screen(assessment).endsWith("疼痛|轻度|出血|少量"));
    }

    private static RecyclerView options(Activity assessment) {
        // rc_data is nested three deep: the form's sections, then the first section's questions,
        // then the first question's options. Each lookup takes the first match inside child 0.
        RecyclerView questions = ((RecyclerView) assessment.findViewById(R.id.rc_data)).getChildAt(0).findViewById(R.id.rc_data);
        return questions.getChildAt(0).findViewById(R.id.rc_data);
    }
}
