package mpat.net.manage.hos;

import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import mpat.net.req.hos.GetHosListReq;
import mpat.net.res.hos.GetHosListRes;

import retrofit2.Call;
import retrofit2.Retrofit;

public class GetHosListManager extends MBaseAbstractManager {

    private GetHosListReq req;

    public GetHosListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetHosListReq();
        req.service = "smarthos.referral.hos.list";
        setBaseReq(req);
    }

    public GetHosListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHos api = retrofit.create(ApiHos.class);
        Call<GetHosListRes> call = api.hosList(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetHosListRes>(this, req, tag) {        });
    }
}
