/*
 * Logs a doctor in by phone and password. init creates and registers the request, setData fills
 * phone, hashed password and push client id, and request posts it through ApiAccount.login. On a
 * reply, getObject stores the body's token in MBaseUrlManger before handing on the UserInfo, so
 * saving the token happens as part of reading the result. FaceLoginManager reuses these two result
 * codes.
 */
package maccount.net.manager.account;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.account.UserLoginReq;
import maccount.net.res.user.UserInfo;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 医生帐号密码登录: 成功 90011 带 UserInfo, 并保存返回的 token; 失败 90012
 */
public class UserLoginManager extends MBaseAbstractManager {
    /**
     * Shared with FaceLoginManager, so one handler can treat password login and face login alike.
     */
    public static final int LOGIN_SUCCEED = 90011;
    public static final int LOGIN_FAILED = 90012;

    private UserLoginReq req;

    public UserLoginManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new UserLoginReq();
        setBaseReq(req);
    }

    /**
     * @param pwd 已 md5 加密的密码
     * @param clientId 推送的设备id
     */
    public void setData(String phone, String pwd, String clientId) {
        // Writes into the request built in init, so it must run after init and before request;
        // values stay until overwritten.
        req.docMobile = phone;
        req.docPassword = pwd;
        req.clientId = clientId;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiAccount api = retrofit.create(ApiAccount.class);
        Call<MBaseResultObject<UserInfo>> call = api.login(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<UserInfo>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<UserInfo>> response) {
                MBaseResultObject<UserInfo> body = response.body();
                // getObject is the only place that sees the whole body, and returning obj alone
                // would lose the token, so the token is stored first.
                MBaseUrlManger.setTOKEN(body.token);
                return body.obj;
            }

            @Override
            public int onDealSucceed(int what) {
                return LOGIN_SUCCEED;
            }

            @Override
            public int onDealFailed(int what, String msg) {
                return LOGIN_FAILED;
            }
        });
    }
}
