/*
 * Manager that sends a new password, together with a captcha and its cid, through
 * ApiAccount.pwdForget. init creates and registers the request, setData fills it, and request
 * enqueues the call; the listener's getObject hook is overridden so that a token in the reply is
 * stored with MBaseUrlManger before the result is handed on.
 */
package maccount.net.manager.account;

import android.text.TextUtils;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.account.PasswordForgetReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.MBaseResultObject;
import modulebase.utile.other.Md5Utile;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 凭验证码设置新密码: 成功 300; 返回 token 时保存(找回密码后即登录)
 */
public class PasswordForgetManager extends MBaseAbstractManager {

    private PasswordForgetReq req;

    public PasswordForgetManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new PasswordForgetReq();
        setBaseReq(req);
    }

    /**
     * @param pwd 新密码(明文, 这里加密)
     * @param captcha 验证码
     * @param cid 发送验证码时得到的 cid
     */
    public void setData(String pwd, String captcha, String cid) {
        // Only the Md5Utile hash goes into the request; the plain password is not stored here.
        req.docPassword = Md5Utile.md5Password(pwd);
        req.captcha = captcha;
        req.cid = cid;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiAccount api = retrofit.create(ApiAccount.class);
        Call<MBaseResultObject<Object>> call = api.pwdForget(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<Object>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<Object>> response) {
                MBaseResultObject<Object> body = response.body();
                // A null or empty token leaves the stored token unchanged.
                if (!TextUtils.isEmpty(body.token)) {
                    MBaseUrlManger.setTOKEN(body.token);
                }
                // The payload, not the wrapper, becomes the result.
                return body.obj;
            }
        });
    }
}
