/*
 * Base screen for changing the bound phone number, shared by an old-number step and a new-number
 * step. onCreate binds every view, wires the next button, both text watchers and the code view,
 * and calls init() last, so subclass init() can already use the fields. Subclasses pick a mode in
 * init() by calling setPhoneOld or setPhoneNew, and they react to input by overriding
 * onTextChanged, onCodeReq and onCodeComp. Code-view callbacks reach those hooks through
 * RequestCode.
 */
package maccount.ui.activity.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.view.tick.CountDownView;

import maccount.R;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MyBaseCompatActivity;
import modulebase.ui.view.down.VerificationCodeView;

/*
 *手机绑定
 */
public class MABasePhoneBindingActivity extends MBaseNormalBar {
    private LinearLayout phoneOldLl;
    private TextView phoneOldTv;
    private LinearLayout phoneNewLl;
    /**
     * These protected fields are read and written by subclasses in their click, text and code
     * handlers.
     */
    protected EditText phoneNewEt;
    protected EditText phoneCodeEt;
    protected VerificationCodeView codeVc;
    protected TextView phoneNextTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_binding);

        setBarColor();
        setBarBack();
        setBarTvText(1, 0xff333333, "修改绑定手机号");

        phoneOldLl = (LinearLayout) findViewById(R.id.phone_old_ll);
        phoneOldTv = (TextView) findViewById(R.id.phone_old_tv);
        phoneNewLl = (LinearLayout) findViewById(R.id.phone_new_ll);
        phoneNewEt = (EditText) findViewById(R.id.phone_new_et);
        phoneCodeEt = (EditText) findViewById(R.id.phone_code_et);
        codeVc = (VerificationCodeView) findViewById(R.id.code_vc);
        phoneNextTv = (TextView) findViewById(R.id.phone_next_tv);
        // Clicks go to this activity's click handling, which each subclass overrides to act on
        // phone_next_tv.
        phoneNextTv.setOnClickListener(this);
        // Both text watchers funnel into onTextChanged, so a subclass re-checks the whole form
        // whenever either field changes.
        phoneNewEt.addTextChangedListener(new MyBaseCompatActivity.TextChangeListener());
        phoneCodeEt.addTextChangedListener(new MyBaseCompatActivity.TextChangeListener());
        codeVc.setTextColors(new int[]{0xff0893FF, 0xff939699});
        codeVc.setTextSize(15.0f);
        codeVc.timeRest(); // 重置计时
        // RequestCode forwards the code view's request and completion events to the onCodeReq and
        // onCodeComp hooks below.
        codeVc.setOnRequestCode(new RequestCode());

        // Runs after every view is bound, so a subclass can call setPhoneOld or setPhoneNew here.
        init();
    }

    protected void init() {

    }

    /**
     * Old-number mode shows the current number and hides the row where a new number is typed.
     */
    protected void setPhoneOld(String phone) {
        phoneOldTv.setText(phone);
        phoneNewLl.setVisibility(View.GONE);
    }

    /**
     * New-number mode hides the row that shows the current number.
     */
    protected void setPhoneNew() {
        phoneOldLl.setVisibility(View.GONE);
    }


    /**
     * No-op by default; subclasses override it to set the next button's selected state.
     */
    @Override
    protected void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }

    class RequestCode implements CountDownView.OnRequestCode {
        @Override
        public void onCodeRequest(CountDownView down) {
            onCodeReq(down);
        }

        @Override
        public void onCodeFailed(int failed) {
            // A failed code request only dismisses the progress dialog; the failure value is not
            // used.
            dialogDismiss();
        }

        @Override
        public void onCodeComplete(boolean ok, Object data) {
            onCodeComp(ok, data);
        }
    }

    class OnCountDown implements CountDownView.OnCountDownListener {
        @Override
        public void onCountDownTick(String value) {
            // Each tick writes the countdown text into the code view.
            codeVc.setText(value);
        }

        @Override
        public void onCountDownFinish() {
            // When the countdown ends, the form is re-checked; the null and zero arguments are
            // fine because the overrides read the fields directly.
            onTextChanged(null, 0, 0, 0);
        }

        @Override
        public void onCountDownStart() {

        }
    }

    // 获取验证码请求
    protected void onCodeReq(CountDownView view) {

    }

    // 获取验证码请求完成
    protected void onCodeComp(boolean ok, Object data) {

    }
}
