/*
 * Logs a nursing floor head in. init builds and registers a SupportLoginReq. There is no setter
 * here, so the caller fills the request through getReq. request then posts it through
 * ApiNurseLogin.supportLogin. The listener overrides nothing, so reporting the reply is left to
 * MBaseResultListener.
 */
package maccount.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.nurse.SupportLoginReq;
import modulebase.net.res.nurse.SupportLoginRes;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 护理楼长登录: onSuccessed 得到整个 SupportLoginRes(code 由调用者判断), onFailed 得到失败原因
 */
public class SupportLoginManager extends MBaseAbstractManager {

    private SupportLoginReq req;

    public SupportLoginManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new SupportLoginReq();
        setBaseReq(req);
    }

    public SupportLoginReq getReq() {
        // Returns the live request; fields set on it are what request sends.
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurseLogin api = retrofit.create(ApiNurseLogin.class);
        Call<SupportLoginRes> call = api.supportLogin(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SupportLoginRes>(this, req) {
        });
    }
}
