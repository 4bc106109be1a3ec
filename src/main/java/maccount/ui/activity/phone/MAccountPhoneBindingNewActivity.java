/*
 * Second step of rebinding: the user enters a new number and its SMS code, and the screen submits
 * them together with the captcha verified in the old-number step. Control runs from onClick to
 * PhoneBindingManager. On BINDING_SUCCEED, OnBack saves the login name and starts
 * UserInfoGetManager. On INFO_SUCCEED it updates the application user, opens the success screen
 * and finishes. The progress dialog shown at submit stays up until OnBack reaches INFO_SUCCEED or
 * an unmatched reply.
 */
package maccount.ui.activity.phone;

import android.text.TextUtils;
import android.view.View;

import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.view.tick.CountDownView;

import maccount.R;
import maccount.net.manager.account.PhoneBindingManager;
import maccount.net.manager.account.UserInfoGetManager;
import maccount.net.res.user.UserInfo;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;

import modulebase.net.res.code.CaptchaVo;
import modulebase.net.res.user.Doc;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.ToastUtile;

// 电话绑定
public class MAccountPhoneBindingNewActivity extends MABasePhoneBindingActivity {
    private CaptchaVo captchaVo;
    private PhoneBindingManager phoneBindingManager;
    private UserInfoGetManager infoGetManager;

    @Override
    protected void init() {
        // The "bean" extra carries the cid and value of the code already verified against the old
        // number; both are sent with the binding request.
        captchaVo = (CaptchaVo) getObjectExtra("bean");
        // Only the new-number row stays visible.
        setPhoneNew();
        phoneNextTv.setText("确定");

        phoneBindingManager = new PhoneBindingManager(this);
        infoGetManager = new UserInfoGetManager(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.phone_next_tv) {
            String phone = phoneNewEt.getText().toString();
            String msCode = phoneCodeEt.getText().toString();

            if (!StringUtile.isPhone(phone)) {
                ToastUtile.showToast("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(msCode)) {
                ToastUtile.showToast("请输入验证码");
                return;
            }

            String codeCid = codeVc.getCodeCid();
            // Recreates the manager if it is missing, so setData below always has a target.
            if (phoneBindingManager == null) {
                phoneBindingManager = new PhoneBindingManager(this);
            }
            // Sends the old step's captcha cid and value plus this step's code cid, SMS code and
            // new phone in one request.
            phoneBindingManager.setData(captchaVo.cid, captchaVo.value, codeCid, msCode, phone);
            phoneBindingManager.doRequest(phone);
            dialogShow();
        }
    }

    @Override
    protected void onTextChanged(CharSequence sequence, int start, int before, int count) {
        String phone = phoneNewEt.getText().toString();
        String msCode = phoneCodeEt.getText().toString();

        // The button is selected only when the phone passes isPhone and the code is non-empty; for
        // example, a valid number with an empty code leaves it unselected.
        boolean ok = StringUtile.isPhone(phone);
        if (ok) {
            ok = !TextUtils.isEmpty(msCode);
        }

        if (ok) {
            phoneNextTv.setSelected(true);
        } else {
            phoneNextTv.setSelected(false);
        }
    }

    @Override
    public void OnBack(int what, Object object, String data, String netData) {
        switch (what) {

            case UserInfoGetManager.INFO_SUCCEED://更改手机号成功
                UserInfo userInfo = (UserInfo) object;
                Doc user = userInfo.doc;
                // The doc reference is taken before setDocPrivate, and that same object becomes
                // the application user.
                userInfo.setDocPrivate();
                application.setUser(user);
                String phone1 = phoneNewEt.getText().toString();
                // Overwrites the login name saved at BINDING_SUCCEED with the number typed in the
                // field.
                DataSave.stringSave(DataSave.LOGIN_NAME, phone1);

                dialogDismiss();
                ActivityUtile.startActivity(MAccountOperationSuccessActivity.class, new String[]{"modify_phone"});
                finish();

                break;

            case PhoneBindingManager.BINDING_SUCCEED:
                // Saves the server-returned value as the login name, then chains the user-info
                // request, whose reply arrives as INFO_SUCCEED.
                DataSave.stringSave(DataSave.LOGIN_NAME, netData);
                infoGetManager.doRequest();
                break;

            default:
                // Any other reply ends the flow by dismissing the dialog.
                dialogDismiss();
                break;
        }
        // The base handler always receives an empty netData here.
        super.OnBack(what, object, data, "");
    }

    @Override
    protected void onCodeReq(CountDownView down) {
        String phone = phoneNewEt.getText().toString();
        if (!StringUtile.isPhone(phone)) {
            ToastUtile.showToast("请输入正确的手机号码");
            return;
        }
        // The new number gets code request type 3; the old-number step uses 2 and password
        // recovery uses 1.
        codeVc.verificationCodeReq(phone, 3);
    }

}
