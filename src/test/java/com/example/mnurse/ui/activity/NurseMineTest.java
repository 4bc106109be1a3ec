/*
 * Drives the nurse's "mine" tab under Robolectric: each test reaches the third tab of the main
 * screen through mine, taps through the screens that tab leads to, and checks both what each page
 * shows and what the stub server last received. Every step taps a view and carries on with the
 * activity that open returns for it, then reads page text through screen and request bodies
 * through server.lastRequest by method name. Earlier screens stay open while later ones run, so a
 * test can go back and check a page after a screen it opened has closed.
 */
package com.example.mnurse.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.NurseTestBase;
import com.example.mnurse.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The nurse's "mine" page and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NurseTestBase.DeviceGeocoder.class)
public class NurseMineTest extends NurseTestBase {

    /**
     * Every test starts from the same place: the main screen, the third tab tapped, a 300 ms
     * settle, and then the entry view whose id is passed in, such as the schedule, income or info
     * row.
     */
    private static Activity mine(int entry) throws Exception {
        NurseMainActivity main = nurseMain();
        main.findViewById(R.id.rv_third).performClick();
        settle(300);
        return open(main.findViewById(entry));
    }

    @Test
    public void savesScheduleWithUsualAddress() throws Exception {
        // The schedule entry leads to ArrangeSelfActivity. Its address row opens an editor, and
        // the editor's right bar button saves the typed text back to the schedule page.
        Activity arrange = mine(R.id.user_arrange_self);
        assertEquals(ArrangeSelfActivity.class, arrange.getClass());
        Activity address = open(arrange.findViewById(R.id.rv_address));
        ((EditText) address.findViewById(R.id.et_content)).setText("北京市东城区示例路3号");
        address.findViewById(R.id.bar_right_tv).performClick();
        settle(300);
        // The address must appear on the schedule page once the editor closes, so the value comes
        // back to the page and is not only sent.
        assertTrue(screen(arrange).contains("北京市东城区示例路3号"));
        // all of today's slots
        ((CompoundButton) arrange.findViewById(R.id.rb_all)).setChecked(true);
        arrange.findViewById(R.id.tv_confirm).performClick();
        settle(600);
        // Confirming posts arrange.save. usualAddress holds the typed text, and the first
        // scheduleList entry is the morning slot of the first day.
        JsonNode sent = server.lastRequest("smarthos.home.nurse.arrange.save");
        assertEquals("北京市东城区示例路3号", sent.path("usualAddress").asText());
        assertEquals("2026-12-16 09:00", sent.path("scheduleList").path(0).asText());
        // the schedule pages through its five weeks, and opens again where she saved it
        for (int week = 2; week <= 5; week++) {
            arrange.findViewById(R.id.im_to_right).performClick();
            assertEquals("第" + week + "周", ((TextView) arrange.findViewById(R.id.tv_week)).getText().toString());
        }
        // This schedule screen is built directly rather than through the tab. It must still show
        // the saved address, so the save is read back from the server.
        Activity again = Robolectric.buildActivity(ArrangeSelfActivity.class).setup().get();
        settle(600);
        assertTrue(screen(again).contains("北京市东城区示例路3号"));
        // the slots saved come back chosen
        again.findViewById(R.id.tv_confirm).performClick();
        settle(600);
        // Confirming without touching any slot must resend both saved slots, morning then
        // afternoon. That shows the screen restored them as chosen.
        assertEquals("[\"2026-12-16 09:00\",\"2026-12-16 14:00\"]", server.lastRequest("smarthos.home.nurse.arrange.save").path("scheduleList").toString());
    }

    @Test
    public void savesTheDayChosenLast() throws Exception {
        Activity arrange = mine(R.id.user_arrange_self);
        // The second day is tapped and then the first, which leaves the first day in focus.
        // Select-all, select-none, select-all must then leave exactly that day's two slots in the
        // request.
        arrange.findViewById(R.id.rb2).performClick();
        arrange.findViewById(R.id.rb1).performClick();
        // 全选, 全不选 and 全选 again: all of 12-16's slots
        arrange.findViewById(R.id.rb_all).performClick();
        arrange.findViewById(R.id.rb_none).performClick();
        arrange.findViewById(R.id.rb_all).performClick();
        arrange.findViewById(R.id.tv_confirm).performClick();
        settle(600);
        assertEquals("[\"2026-12-16 09:00\",\"2026-12-16 14:00\"]", server.lastRequest("smarthos.home.nurse.arrange.save").path("scheduleList").toString());
    }

    @Test
    public void editsWhatSheIsGoodAtAndOpensProfession() throws Exception {
        // The personal info row leads to NursePrivateInfoActivity, which shows the nurse's name
        // from the stub data.
        Activity info = mine(R.id.user_info_rl);
        assertEquals(NursePrivateInfoActivity.class, info.getClass());
        assertTrue(screen(info).contains("李护士"));
        Activity good = open(info.findViewById(R.id.rl_good));
        assertEquals(EditNameActivity.class, good.getClass());
        ((EditText) good.findViewById(R.id.et_content)).setText("静脉输液, 伤口护理");
        // Saving the editor posts info.save with the text in good, and the info page then shows
        // the new text as well.
        good.findViewById(R.id.bar_right_tv).performClick();
        settle(600);
        assertEquals("静脉输液, 伤口护理", server.lastRequest("smarthos.home.nurse.info.save").path("good").asText());
        assertTrue(screen(info).contains("静脉输液, 伤口护理"));
        Activity profession = open(info.findViewById(R.id.rv_profession));
        // The profession row may open either of two screens, and the test accepts both.
        assertTrue(profession instanceof NurseProfessionInfoActivity || profession instanceof EditProfessionActivity);
    }

    @Test
    public void showsSkillsAndAppliesForMore() throws Exception {
        // The skills page lists the skill already held, and its edit button leads to
        // EditSkillsActivity.
        Activity skills = mine(R.id.rl_skills);
        assertEquals(MySkillActivity.class, skills.getClass());
        assertTrue(screen(skills).contains("上门输液"));
        Activity edit = open(skills.findViewById(R.id.tv_skill));
        assertEquals(EditSkillsActivity.class, edit.getClass());
        ((RecyclerView) edit.findViewById(R.id.rc_skill)).getChildAt(1).findViewById(R.id.cb_nurse_time).performClick();
        // The box of the second row is ticked before submitting. The skill.save request joins the
        // ids with a comma, here s1 then s2.
        edit.findViewById(R.id.tv_skill).performClick();
        settle(600);
        assertEquals("s1,s2", server.lastRequest("smarthos.home.nurse.skill.save").path("detailId").asText());
        // The records screen lists the skill just applied for and leaves out the one shown on the
        // skills page.
        Activity records = open(skills.findViewById(R.id.bar_right_tv));
        assertEquals(SkillRecordsActivity.class, records.getClass());
        assertTrue(screen(records).contains("伤口换药"));
        assertFalse(screen(records).contains("上门输液"));
        // the editor opens again with the skill applied for ticked
        Activity again = open(skills.findViewById(R.id.tv_skill));
        // Reopening the editor must show the second row still ticked, so the pending application
        // is restored.
        assertTrue(((CompoundButton) ((RecyclerView) again.findViewById(R.id.rc_skill)).getChildAt(1).findViewById(R.id.cb_nurse_time)).isChecked());
    }

    @Test
    public void checksPasswordBeforeCashOut() throws Exception {
        // The income row leads to NurseIncomeActivity. Its right bar button opens the password
        // screen, which is the only way to reach cash-out here.
        Activity income = mine(R.id.user_money_rl);
        assertEquals(NurseIncomeActivity.class, income.getClass());
        assertTrue(screen(income).contains("上门输液"));
        Activity password = open(income.findViewById(R.id.bar_right_tv));
        ((EditText) password.findViewById(R.id.et_password)).setText("123456");
        // With the right password the server check, sent with the nurse id n1, is followed by the
        // cash-out screen. The refusal test below shows that a wrong password opens nothing.
        Activity cashOut = open(password.findViewById(R.id.bar_right_tv));
        assertEquals(NurseCashOutActivity.class, cashOut.getClass());
        assertEquals("n1", server.lastRequest("smarthos.home.nurse.password.verify").path("nurseId").asText());
        // Before any withdrawal the cash-out page shows a balance of 1200.00.
        assertTrue(screen(cashOut).contains("￥1200.00"));
        Activity apply = open(cashOut.findViewById(R.id.bar_right_tv));
        assertEquals(NurseCashOutApplicationActivity.class, apply.getClass());
        Activity accounts = open(apply.findViewById(R.id.rl_style));
        assertEquals(NurseAccountListActivity.class, accounts.getClass());
        View account = ((RecyclerView) accounts.findViewById(R.id.rc_data)).getChildAt(0);
        // The first account row and its icon must have been laid out with a width above zero
        // before the icon is tapped.
        assertTrue(account.getWidth() > 0 && account.findViewById(R.id.iv).getWidth() > 0);
        Activity edit = open(account.findViewById(R.id.iv));
        ((EditText) edit.findViewById(R.id.et_account)).setText("li@example.com");
        edit.findViewById(R.id.bar_right_tv).performClick();
        settle(600);
        // Saving the edited account sends account.add with transProvider "1", and the list then
        // shows the new address in the row text.
        assertEquals("1", server.lastRequest("smarthos.home.nurse.account.add").path("transProvider").asText());
        assertTrue(screen(accounts).contains("李护士  li@example.com  支付宝"));
        Activity add = open(accounts.findViewById(R.id.bar_right_tv));
        assertEquals(AddNurseAccountActivity.class, add.getClass());
        // a second account stands beside the first
        ((EditText) add.findViewById(R.id.et_account)).setText("li2@example.com");
        add.findViewById(R.id.bar_right_tv).performClick();
        settle(600);
        // After a second account is added, the list shows both a row with the phone number and the
        // row for the added address.
        assertTrue(screen(accounts).contains("李护士  13800000001  支付宝") && screen(accounts).contains("李护士  li2@example.com  支付宝"));
        // Tapping a row's name picks that account. The list closes and the application page shows
        // the provider.
        clickable(account.findViewById(R.id.tv_name)).performClick();
        settle(300);
        assertTrue(accounts.isFinishing() && screen(apply).contains("支付宝"));
        // the application is among the records and in the totals
        ((EditText) apply.findViewById(R.id.et_money)).setText("100");
        // Applying for 100 out of 1200 must leave 1100.00 on the cash-out page, which also shows
        // 400.00 and the 100.0 application. The whole page text is the assert message if this
        // fails.
        apply.findViewById(R.id.rv_bottom).performClick();
        settle(800);
        String shown = screen(cashOut);
        assertTrue(shown, shown.contains("￥1100.00") && shown.contains("￥400.00") && shown.contains("￥100.0"));
    }

    @Test
    public void refusesAnotherCashOutPassword() throws Exception {
        // A different password is refused. The latest toast is the error text, nothing new is
        // started, and the password screen stays open.
        Activity password = open(mine(R.id.user_money_rl).findViewById(R.id.bar_right_tv));
        ((EditText) password.findViewById(R.id.et_password)).setText("654321");
        password.findViewById(R.id.bar_right_tv).performClick();
        settle(600);
        assertEquals("密码错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(nextStarted() == null && !password.isFinishing());
    }

    @Test
    public void changesPassword() throws Exception {
        Activity info = mine(R.id.user_info_rl);
        // The password row on the info page leads to NurseEditPasswordActivity.
        Activity password = open(info.findViewById(R.id.rv_password));
        assertEquals(NurseEditPasswordActivity.class, password.getClass());
        ((EditText) password.findViewById(R.id.et_phone)).setText("13800000001");
        // Asking for a code sends captcha.send with the phone as typed.
        password.findViewById(R.id.tv_confirm_number).performClick();
        settle(600);
        assertEquals("13800000001", server.lastRequest("smarthos.home.nurse.captcha.send").path("phone").asText());
        ((EditText) password.findViewById(R.id.et_confirm_number)).setText("123456");
        ((EditText) password.findViewById(R.id.et_password)).setText("654321");
        ((EditText) password.findViewById(R.id.et_password2)).setText("654321");
        password.findViewById(R.id.bar_right_tv).performClick();
        settle(600);
        // The modify request carries the code as typed and the new password as the hash from
        // Md5Utile.md5Password, not the typed text.
        JsonNode sent = server.lastRequest("smarthos.home.nurse.password.modify");
        assertEquals("123456", sent.path("captchaCode").asText());
        assertEquals(modulebase.utile.other.Md5Utile.md5Password("654321"), sent.path("nursePassword").asText());
    }

    @Test
    public void showsEvaluationsAndLogsOut() throws Exception {
        Activity evaluations = mine(R.id.user_evaluate_rl);
        assertEquals(NurseEvaluationActivity.class, evaluations.getClass());
        // The evaluations page shows the patient's name masked with asterisks.
        assertTrue(screen(evaluations).contains("陈**"));
        RecyclerView rows = evaluations.findViewById(R.id.rc_data);
        RatingBar average = evaluations.findViewById(R.id.doc_grade_rb);
        // Measuring with unspecified specs gives the rating bar its natural width. The check holds
        // that the first row fills the list's width and that the bar is laid out at exactly its
        // natural width.
        average.measure(0, 0);
        assertTrue(rows.getChildAt(0).getWidth() == rows.getWidth() && average.getWidth() == average.getMeasuredWidth());

        // Logout starts from a fresh main screen. The confirm dialog's right button sends logout
        // with the stored token, and the next started screen carries arg0 "1".
        NurseMainActivity main = Robolectric.buildActivity(NurseMainActivity.class).setup().get();
        main.findViewById(R.id.rv_third).performClick();
        main.findViewById(R.id.user_out_login_cv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_tv).performClick();
        settle(600);
        assertEquals("nurse-token-1", server.lastRequest("smarthos.home.nurse.logout").path("token").asText());
        assertEquals("1", nextStarted().getStringExtra("arg0"));
    }
}
