/*
 * Follows a doctor's cash-outs from the mine page's income row, which first passes through a
 * password screen. The first test applies through the number dialog and checks that the amount is
 * sent in cents. It also checks that the success screen leads to a record of the cash-out and that
 * the bar's cash-out screen shows the totals. The second test uses the other apply screen, adds an
 * account, picks it, and checks that the totals and the record list follow the 100 applied for.
 */
package dranodor.ui.activity.income;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dranodor.DoctorTestBase;
import dranodor.R;
import dranodor.ui.win.dialog.DialogNumber;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My income behind the password check, a cash-out applied for, and its records.
 */
@RunWith(RobolectricTestRunner.class)
public class DocIncomeActivityTest extends DoctorTestBase {

    @Test
    public void cashOutIsAppliedForAndRecorded() throws Exception {
        Activity verify = tap(main(), maccount.R.id.user_income_rl);
        type(verify.findViewById(maccount.R.id.pwd_view), "123456");
        // The bar's right button confirms the password and opens the income page, whose balance
        // must read 500.0.
        Activity income = tap(verify, basemodule.R.id.bar_right_tv);
        assertEquals(DocIncomeActivity.class, income.getClass());
        assertTrue(texts(income), texts(income).contains("500.0"));

        tapOnly(income, R.id.doc_appl_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogNumber);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.displayName_ed)).setText("200");
        dialog.findViewById(R.id.dialog_povitive_tv).performClick();
        Activity success = opened();
        // The typed 200 is sent as 20000, the amount in cents.
        assertSent("smarthos.trade.cashout.register", "cashoutFee", "20000");

        assertEquals(DocIncomeApplySuccessActivity.class, success.getClass());
        Activity records = tap(success, R.id.income_apply_tv);
        assertEquals(DocIncomExtractRecordActivity.class, records.getClass());
        assertTrue(texts(records), texts(records).contains("200.00"));

        // the bar's 我的提现 shows the doctor's totals and cash-outs
        String cashOuts = texts(tap(income, basemodule.R.id.bar_right_tv));
        // The totals must show formatted amounts, and no field may show the text null.
        assertTrue(cashOuts, cashOuts.contains("￥500.00") && cashOuts.contains("提现中") && !cashOuts.contains("null"));

        // an amount with cents goes in cents
        tapOnly(income, R.id.doc_appl_tv);
        Dialog cents = ShadowDialog.getLatestDialog();
        ((EditText) cents.findViewById(R.id.displayName_ed)).setText("100.5");
        cents.findViewById(R.id.dialog_povitive_tv).performClick();
        assertSent("smarthos.trade.cashout.register", "cashoutFee", "10050");
    }

    @Test
    public void cashOutGoesToAnAccountAddedAndFollowsInTheTotals() throws Exception {
        Activity verify = tap(main(), maccount.R.id.user_income_rl);
        type(verify.findViewById(maccount.R.id.pwd_view), "123456");
        Activity cashOut = tap(tap(verify, basemodule.R.id.bar_right_tv), basemodule.R.id.bar_right_tv);
        Activity apply = tap(cashOut, basemodule.R.id.bar_right_tv);
        Activity accounts = tap(apply, com.example.mnurse.R.id.rl_style);
        Activity add = tap(accounts, basemodule.R.id.bar_right_tv);
        ((EditText) add.findViewById(com.example.mnurse.R.id.et_account)).setText("wang@example.com");
        tapOnly(add, basemodule.R.id.bar_right_tv);
        assertTrue(texts(accounts), texts(accounts).contains("王医生  wang@example.com  支付宝"));
        RecyclerView rows = accounts.findViewById(com.example.mnurse.R.id.rc_data);
        // Tapping the content of the list's second child picks that account for the apply screen;
        // the assertion above shows the added account is in the list.
        rows.getChildAt(1).findViewById(com.example.mnurse.R.id.rl_content).performClick();
        ((EditText) apply.findViewById(com.example.mnurse.R.id.et_money)).setText("100");
        tapOnly(apply, com.example.mnurse.R.id.rv_bottom);
        // Unlike the dialog path, this apply screen sends transAmount as typed, 100, not in cents.
        assertSent("smarthos.trade.cashout.register", "transAmount", "100");
        // 可提现 and 提现中 follow it, and it heads the records
        String shown = texts(cashOut);
        // The texts are joined with |, so the newest record is matched as one run: tax ￥0.00, then
        // amount ￥100.0.
        assertTrue(shown, shown.contains("￥400.00") && shown.contains("￥300.00") && shown.contains("提现记录|扣税金额|￥0.00|提现金额|￥100.0|"));
    }
}
