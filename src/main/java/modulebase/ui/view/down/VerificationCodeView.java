/*
 * A countdown view that requests verification codes and checks entered codes through a
 * CodeRestManger, then reports results to onRequestCode and as toasts. Requests of types 1 to 3
 * start the countdown after they are sent, but checking a code (type 0) does not. A successful
 * send keeps the returned captcha and saves its cid through DataSave, and a later check sends that
 * cid along with the code. A send must therefore come before a check, though it may come from an
 * earlier run, since the cid is read back from storage.
 */
package modulebase.ui.view.down;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.library.baseui.view.tick.CountDownView;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.manager.code.CodeRestManger;
import modulebase.net.res.code.CaptchaVo;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.ToastUtile;

public class VerificationCodeView extends CountDownView {
    private CodeRestManger verificationCodeManager;
    private OnBack onBack = new OnBack();
    private CaptchaVo codeResult;

    public VerificationCodeView(Context context) {
        super(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Before this view gets any send response, the cid comes from the value an earlier send saved.
     * After a response arrives, the cid comes from that response.
     */
    public String getCodeCid() {
        if (codeResult == null) {
            codeResult = new CaptchaVo();
            String stringGet = DataSave.stringGet(DataSave.CODE_CID);
            codeResult.cid = stringGet;
        }
        return codeResult.cid;
    }

    // type 0:校验验证码的合法性,1、2、3:获取验证码
    public void verificationCodeReq(String mobile, int type) {
        verificationCodeReq(mobile, "", type);
    }

    //校验验证码的合法性
    public void verificationCodeReq(String code) {
        verificationCodeReq("", code, 0);
    }


    // type 0:校验验证码的合法性,1、2、3:获取验证码
    public void verificationCodeReq(String mobile, String code, int type) {
        // The manager is created on first use and then reused, with the single OnBack handler.
        if (verificationCodeManager == null)
            verificationCodeManager = new CodeRestManger(onBack);
        switch (type) {
            case 0://校验验证码的合法性
                verificationCodeManager.setDataChecking(code, getCodeCid());
                verificationCodeManager.doRequest("2");
                // Returns instead of breaking, so checking a code does not restart the countdown.
                return;
            case 1:
                verificationCodeManager.setData(mobile, "1");
                verificationCodeManager.doRequest("1");
                break;
            case 2:
                verificationCodeManager.setData("", true, "2");
                verificationCodeManager.doRequest("1");
                break;
            case 3:
                verificationCodeManager.setData(mobile, true, "3");
                verificationCodeManager.doRequest("1");
                break;

        }
        // Types 1 to 3 reach this line, and so does any other type, which sends nothing but still
        // starts the countdown.
        timeStart();
    }


    /**
     * Status "1" on CODE_SUCCEED stores the returned captcha. Status "2" reports the check result
     * through onRequestCode.
     */
    class OnBack implements RequestBack {

        @Override
        public void OnBack(int tage, Object obj, String error, String status) {
            String mag;

            switch (tage) {
                case CodeRestManger.CODE_SUCCEED:
                    if ("1".equals(status)) {
                        // obj is cast without a check, so a status "1" success must carry a
                        // CaptchaVo.
                        codeResult = (CaptchaVo) obj;
                        DataSave.stringSave(DataSave.CODE_CID, codeResult.cid);
                        mag = "验证码已发送";

                    } else if ("2".equals(status)) {
                        onRequestCode.onCodeComplete(true, status);
                        mag = "";
                    } else {
                        mag = status;
                    }
                    break;
                case CodeRestManger.CODE_SEND_FAILED:
                case CodeRestManger.CODE_CHECK_FAILED:
                    if ("2".equals(status)) {
                        onRequestCode.onCodeComplete(false, "");
                        mag = "";
                    } else {
                        // Any failure other than a status "2" check reports the tag and stops the
                        // countdown.
                        onRequestCode.onCodeFailed(tage);
                        timeStop();
                        mag = "验证码发送失败";
                    }
                    break;
                default:
                    mag = status;
                    break;

            }
            // A non-empty error from the request replaces any message chosen above. Nothing is
            // shown when both are empty.
            if (!TextUtils.isEmpty(error)) {
                mag = error;
            }
            if (!TextUtils.isEmpty(mag))
                ToastUtile.showToast(mag);

        }

    }

}
