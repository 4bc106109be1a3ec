/*
 * First step of rebinding: the screen shows the currently bound number, sends an SMS code to it
 * and checks the code the user enters. After a successful check it packs the code's cid and the
 * entered value into a CaptchaVo and hands it to the new-number step. The verify result arrives
 * through onCodeComp, which the base class calls from the code view's completion callback.
 */
package maccount.ui.activity.phone;

import android.text.TextUtils;

import com.library.baseui.view.tick.CountDownView;

import maccount.R;

import modulebase.net.res.code.CaptchaVo;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

// 电话绑定
public class MAccountPhoneBindingOldActivity extends MABasePhoneBindingActivity {
    private String phone;
    private String captcha;

    @Override
    protected void init() {
        // The number comes from the logged-in user, so this screen needs a current user to exist.
        phone = application.getUser_2().docMobile;
        setPhoneOld(phone);
    }

    @Override
    protected void onClick(int actionId) {
        if (actionId == R.id.phone_next_tv) {
            captcha = phoneCodeEt.getText().toString();
            if (TextUtils.isEmpty(captcha)) {
                ToastUtile.showToast("请输入验证码");
                return;
            }

            dialogShow();
            // Checks the entered code; the result comes back through onCodeComp.
            codeVc.verificationCodeReq(captcha);
        }
    }

    @Override
    protected void onTextChanged(CharSequence sequence, int start, int before, int count) {
        boolean ok = !TextUtils.isEmpty(phoneCodeEt.getText().toString());

        if (ok) {
            phoneNextTv.setSelected(true);
        } else {
            phoneNextTv.setSelected(false);
        }
    }

    @Override
    protected void onCodeReq(CountDownView view) {
        // The code goes to the stored number with type 2, and no format check is made because the
        // user did not type it.
        codeVc.verificationCodeReq(phone, 2);
    }

    @Override
    protected void onCodeComp(boolean ok, Object key) {
        dialogDismiss();

        // On a failed check the user stays here with the dialog already closed.
        if (!ok) return;

        CaptchaVo bean = new CaptchaVo();
        // The cid and the captcha captured at click time together identify the verified code for
        // the next step.
        bean.cid = codeVc.getCodeCid();
        bean.value = captcha;
        ActivityUtile.startActivity(MAccountPhoneBindingNewActivity.class, bean);
        finish();
    }

    private void testBindNewPhone() {
        CaptchaVo bean = new CaptchaVo();
        bean.cid = "123456";
        bean.value = "123456";
        ActivityUtile.startActivity(MAccountPhoneBindingNewActivity.class, bean);
        finish();
    }
}
