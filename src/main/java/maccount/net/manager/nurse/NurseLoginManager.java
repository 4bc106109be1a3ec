/*
 * Logs a nurse in. init builds and registers a NurseLoginReq. There is no setter here, so the
 * caller fills the request through getReq. request then posts it through ApiNurseLogin.nurseLogin.
 * The listener overrides nothing, so reporting the reply is left to MBaseResultListener.
 */
package maccount.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.nurse.NurseLoginReq;
import modulebase.net.res.nurse.NurseLoginRes;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 护士登录: onSuccessed 得到整个 NurseLoginRes(code 由调用者判断), onFailed 得到失败原因
 */
public class NurseLoginManager extends MBaseAbstractManager {

    private NurseLoginReq req;

    public NurseLoginManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseLoginReq();
        setBaseReq(req);
    }

    public NurseLoginReq getReq() {
        // Returns the live request; fields set on it are what request sends.
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurseLogin api = retrofit.create(ApiNurseLogin.class);
        Call<NurseLoginRes> call = api.nurseLogin(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<NurseLoginRes>(this, req) {
        });
    }
}
