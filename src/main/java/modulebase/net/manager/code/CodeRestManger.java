/*
 * Sends or checks a captcha through one reused CodeReq. setData or setDataChecking rewrites the
 * request, then request posts it through ApiCode and maps the outcome to 600, 601 or 602. The
 * failure code depends only on the tag: "2" means a check and any other tag means a send, so the
 * tag passed to doRequest must match the setter used.
 */
package modulebase.net.manager.code;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.code.CodeReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.code.CaptchaVo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 验证码: 发送(doRequest("1"))和校验(doRequest("2"));
 * 成功 600, 发送失败 601, 校验失败 602; 成功和失败都把 tag 带回
 */
public class CodeRestManger extends MBaseAbstractManager {
    public static final int CODE_SUCCEED = 600;
    public static final int CODE_SEND_FAILED = 601;
    public static final int CODE_CHECK_FAILED = 602;

    /**
     * Shared by every call, so each setter rewrites all five fields and no value from an earlier
     * send or check is posted again.
     */
    private CodeReq req;

    public CodeRestManger(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new CodeReq();
        setBaseReq(req);
    }

    //未登录时发送验证码
    public void setData(String mobile, String type) {
        req.service = "smarthos.captcha.send";
        req.mobile = mobile;
        req.type = type;
        req.captcha = null;
        req.cid = null;
    }

    //isLogin: 登录后发送, mobile 为空时发到本人的手机
    public void setData(String mobile, boolean isLogin, String type) {
        // Fills the send fields first, then replaces the service setData just set with the login
        // one, so this order matters.
        setData(mobile, type);
        if (isLogin) {
            req.service = "smarthos.captcha.login.send";
        }
    }

    //校验验证码
    public void setDataChecking(String captcha, String cid) {
        req.service = "smarthos.captcha.check";
        // Blanks the send fields so a check never posts the mobile or type left by an earlier
        // send.
        req.mobile = null;
        req.type = null;
        req.captcha = captcha;
        req.cid = cid;
    }

    @Override
    protected void request(Retrofit retrofit, final String tag) {
        ApiCode api = retrofit.create(ApiCode.class);
        Call<MBaseResultObject<CaptchaVo>> call = api.code(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<CaptchaVo>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<CaptchaVo>> response) {
                CaptchaVo vo = response.body().obj;
                // Gives an empty CaptchaVo when the answer has no obj, so the success path never
                // receives null.
                return vo == null ? new CaptchaVo() : vo;
            }

            @Override
            public int onDealSucceed(int what) {
                return CODE_SUCCEED;
            }

            @Override
            public int onDealFailed(int what, String msg) {
                // Example: a failed doRequest("2") reports 602, and a failed doRequest("1") or any
                // other tag reports 601.
                return "2".equals(tag) ? CODE_CHECK_FAILED : CODE_SEND_FAILED;
            }

            @Override
            protected void onError(String msg, boolean isThread) {
                //失败也带回 tag, 以区分发送和校验
                CodeRestManger.this.onBack(onDealFailed(MBaseAbstractManager.WHAT_DEAL_FAILED, msg), null, msg, tag, isThread);
            }
        });
    }
}
