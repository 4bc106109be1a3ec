/*
 * Fetches the logged-in doctor's profile. init builds a UserInfoReq and registers it with
 * setBaseReq. request then posts that same request through ApiAccount.userInfo with the header
 * map. The listener maps the outcome to the two result codes and hands on the UserInfo taken from
 * the body.
 */
package maccount.net.manager.account;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.account.UserInfoReq;
import maccount.net.res.user.UserInfo;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 获取登录医生的信息: 成功 10203 带 UserInfo, 失败 10204
 */
public class UserInfoGetManager extends MBaseAbstractManager {
    public static final int INFO_SUCCEED = 10203;
    public static final int INFO_FAILED = 10204;

    /**
     * Built once in init; request sends this same instance.
     */
    private UserInfoReq req;

    public UserInfoGetManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new UserInfoReq();
        setBaseReq(req);
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiAccount api = retrofit.create(ApiAccount.class);
        Call<MBaseResultObject<UserInfo>> call = api.userInfo(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<UserInfo>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<UserInfo>> response) {
                // Only the obj part of the body is handed on; anything else in the body is dropped
                // here.
                return response.body().obj;
            }

            @Override
            public int onDealSucceed(int what) {
                return INFO_SUCCEED;
            }

            @Override
            public int onDealFailed(int what, String msg) {
                // Every failure maps to the same code, whatever what and msg are.
                return INFO_FAILED;
            }
        });
    }
}
