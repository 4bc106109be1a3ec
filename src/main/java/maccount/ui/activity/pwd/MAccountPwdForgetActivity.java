/*
 * Phone verification before a password reset or change. The "arg0" extra sets the mode: it chooses
 * the bar title and whether the phone field is prefilled from the saved login name or from the
 * current user. The user requests an SMS code (type 1) and submits it. The code view then verifies
 * it and calls RequestCode.onCodeComplete, which forwards type, code, cid and phone to the reset
 * screen.
 */
package maccount.ui.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.view.tick.CountDownView;

import maccount.R;
import maccount.ui.activity.account.MAccountLoginActivity;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MyBaseCompatActivity;
import modulebase.ui.view.down.VerificationCodeView;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.ToastUtile;

// 密码找回
public class MAccountPwdForgetActivity extends MBaseNormalBar {
    private LinearLayout phoneNewLl;
    private EditText phoneNewEt;
    private EditText phoneCodeEt;
    private VerificationCodeView codeVc;
    private TextView phoneNextTv;
    /**
     * Mode from "arg0": "1" and "4" prefill the saved login name, "2" and "3" prefill the current
     * user's phone, and any other value sets no title and no prefill.
     */
    private String type;
    /**
     * phone and code are fields because onCodeComplete reads them after verification finishes.
     */
    String phone;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_pwd);
        setBarColor();
        setBarBack();

        phoneNewLl = (LinearLayout) findViewById(R.id.phone_new_ll);
        phoneNewEt = (EditText) findViewById(R.id.phone_new_et);
        phoneCodeEt = (EditText) findViewById(R.id.phone_code_et);
        codeVc = (VerificationCodeView) findViewById(R.id.code_vc);
        phoneNextTv = (TextView) findViewById(R.id.phone_next_tv);
        phoneNextTv.setOnClickListener(this);
        phoneNewEt.addTextChangedListener(new MyBaseCompatActivity.TextChangeListener());
        phoneCodeEt.addTextChangedListener(new MyBaseCompatActivity.TextChangeListener());
        codeVc.setTextColors(new int[]{0xff0893FF, 0xff939699});
        codeVc.setTextSize(15.0f);
        codeVc.timeRest(); // 重置计时
        codeVc.setOnRequestCode(new RequestCode());

        type = getStringExtra("arg0");
        if ("1".equals(type)) {
            setBarTvText(1, "忘记密码");
            phoneNewEt.setText(DataSave.stringGet(DataSave.LOGIN_NAME));
        }
        if ("4".equals(type)) {
            setBarTvText(1, "修改密码");
            phoneNewEt.setText(DataSave.stringGet(DataSave.LOGIN_NAME));
        }
        if ("2".equals(type)) {
            setBarTvText(1, "修改密码");
            Doc user = application.getUser_2();
            phoneNewEt.setText(user.getDocPhone());
        }
        if ("3".equals(type)) {
            setBarTvText(1, "忘记密码");
            Doc user = application.getUser_2();
            phoneNewEt.setText(user.getDocPhone());
        }

    }

    @Override
    protected void onClick(int actionId) {
        if (actionId == R.id.phone_next_tv) {
            // Captured here and reused in onCodeComplete, so edits made while the check is running
            // do not change what is forwarded.
            phone = phoneNewEt.getText().toString();
            code = phoneCodeEt.getText().toString();
            if (!StringUtile.isPhone(phone)) {
                ToastUtile.showToast("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtile.showToast("请输入验证码");
                return;
            }

            dialogShow();
            // Verifies the entered code; the outcome is delivered to RequestCode.onCodeComplete.
            codeVc.verificationCodeReq(code);
        }
    }

    @Override
    protected void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // These locals shadow the fields, so live typing never changes the values captured at
        // submit.
        String phone = phoneNewEt.getText().toString();
        String code = phoneCodeEt.getText().toString();
        // The button is selected only when the phone is valid and the code is non-empty.
        boolean ok = StringUtile.isPhone(phone);
        if (ok) {
            ok = !TextUtils.isEmpty(code);
        }
        if (ok) {
            phoneNextTv.setSelected(true);
        } else {
            phoneNextTv.setSelected(false);
        }
    }

    class RequestCode implements CountDownView.OnRequestCode {
        @Override
        public void onCodeRequest(CountDownView view) {
            String phone = phoneNewEt.getText().toString();
            if (!StringUtile.isPhone(phone)) {
                ToastUtile.showToast("请输入正确的手机号码");
                return;
            }
            // Request type 1 sends the recovery code to the number in the field.
            codeVc.verificationCodeReq(phone, 1);
        }

        @Override
        public void onCodeFailed(int i) {

        }

        @Override
        public void onCodeComplete(boolean ok, Object data) {
            // The dialog shown at submit is closed whether or not the check passed.
            dialogDismiss();

            if (!ok) return;

            String cid = codeVc.getCodeCid();
            // The array order becomes arg0 to arg3 on the reset screen: type, code, cid, phone.
            ActivityUtile.startActivity(MAccountPwdForgetRestActivity.class, new String[]{type, code, cid, phone});
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In mode "4", backing out also opens the login screen.
        if ("4".equals(type)) {
            ActivityUtile.startActivity(MAccountLoginActivity.class);
        }
    }
}
