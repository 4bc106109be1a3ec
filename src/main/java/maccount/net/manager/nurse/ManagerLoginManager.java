/*
 * Logs an administrator in. init builds and registers a ManagerLoginReq. There is no setter here,
 * so the caller fills the request through getReq. request then posts it through
 * ApiNurseLogin.managerLogin. The listener overrides nothing, so how the reply is reported is left
 * to MBaseResultListener.
 */
package maccount.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.nurse.ManagerLoginReq;
import modulebase.net.res.manager.ManagerLoginRes;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 管理员登录: onSuccessed 得到整个 ManagerLoginRes(code 由调用者判断), onFailed 得到失败原因
 */
public class ManagerLoginManager extends MBaseAbstractManager {

    private ManagerLoginReq req;

    public ManagerLoginManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ManagerLoginReq();
        setBaseReq(req);
    }

    public ManagerLoginReq getReq() {
        // Returns the live request; fields set on it are what request sends.
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurseLogin api = retrofit.create(ApiNurseLogin.class);
        Call<ManagerLoginRes> call = api.managerLogin(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ManagerLoginRes>(this, req) {
        });
    }
}
