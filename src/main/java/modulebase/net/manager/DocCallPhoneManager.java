package modulebase.net.manager;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.DocCallPhoneReq;
import modulebase.net.res.CallPhoneRes;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 医生呼叫患者: 服务端分配隐私中间号; onSuccessed 得到整个 CallPhoneRes, onFailed 得到失败原因
 */
public class DocCallPhoneManager extends MBaseAbstractManager {

    private DocCallPhoneReq req;

    public DocCallPhoneManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new DocCallPhoneReq();
        req.service = "smarthos.consult.one2one.phone.call";
        setBaseReq(req);
    }

    public DocCallPhoneReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiBase api = retrofit.create(ApiBase.class);
        Call<CallPhoneRes> call = api.docCallPhone(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<CallPhoneRes>(this, req, tag) {
        });
    }
}
