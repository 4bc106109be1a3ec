/*
 * Manager that moves the account to a new phone number, sending captchas for both the old and the
 * new number through ApiAccount.phoneBinding. init creates and registers the request and setData
 * fills all five fields; request enqueues the call with the caller's tag, stores any returned
 * token, and replaces the listener's result codes with the two constants below.
 */
package maccount.net.manager.account;

import android.text.TextUtils;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.account.PhoneBindingReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 更换绑定手机号: 成功 30101, 带 doRequest 时给的 tag(新手机号); 失败 30102
 */
public class PhoneBindingManager extends MBaseAbstractManager {
    /**
     * Public so that callers can tell this reply apart from the codes of other managers.
     */
    public static final int BINDING_SUCCEED = 30101;
    public static final int BINDING_FAILED = 30102;

    private PhoneBindingReq req;

    public PhoneBindingManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new PhoneBindingReq();
        setBaseReq(req);
    }

    /**
     * @param oldCid 原手机号验证码的 cid
     * @param oldCaptcha 原手机号的验证码
     * @param cid 新手机号验证码的 cid
     * @param captcha 新手机号的验证码
     * @param phone 新手机号
     */
    public void setData(String oldCid, String oldCaptcha, String cid, String captcha, String phone) {
        req.oldCid = oldCid;
        req.oldCaptcha = oldCaptcha;
        req.cid = cid;
        req.captcha = captcha;
        req.docMobile = phone;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiAccount api = retrofit.create(ApiAccount.class);
        Call<MBaseResultObject<Object>> call = api.phoneBinding(getHeadMap(), req);
        // The tag is passed here as a third argument, unlike the other account managers, which
        // pass only the request.
        call.enqueue(new MBaseResultListener<MBaseResultObject<Object>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<Object>> response) {
                MBaseResultObject<Object> body = response.body();
                //换了手机号, 服务器给新 token 时保存
                if (!TextUtils.isEmpty(body.token)) {
                    MBaseUrlManger.setTOKEN(body.token);
                }
                return body.obj;
            }

            @Override
            public int onDealSucceed(int what) {
                // Ignores what and always reports BINDING_SUCCEED.
                return BINDING_SUCCEED;
            }

            @Override
            public int onDealFailed(int what, String msg) {
                // Ignores what and msg and always reports BINDING_FAILED.
                return BINDING_FAILED;
            }
        });
    }
}
