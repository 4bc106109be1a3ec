/*
 * Manager that checks a password through ApiAccount.pwdVerification: init creates and registers
 * one request, setData hashes the password into it, and request enqueues the call with the base
 * header map and a plain MBaseResultListener.
 */
package maccount.net.manager.account;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.account.PasswordVerificationReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.utile.other.Md5Utile;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 验证登录医生的当前密码: 正确 300, 错误或失败 301 带原因
 */
public class PasswordVerificationManager extends MBaseAbstractManager {

    private PasswordVerificationReq req;

    public PasswordVerificationManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new PasswordVerificationReq();
        setBaseReq(req);
    }

    /**
     * @param pwd 密码(明文, 这里加密)
     */
    public void setData(String pwd) {
        // Hashed with Md5Utile.md5Password, the same helper PasswordForgetManager uses, so both
        // managers send the password in the same form.
        req.docPassword = Md5Utile.md5Password(pwd);
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiAccount api = retrofit.create(ApiAccount.class);
        Call<MBaseResultObject<Object>> call = api.pwdVerification(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<Object>>(this, req) {
        });
    }
}
