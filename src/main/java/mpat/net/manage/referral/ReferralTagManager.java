package mpat.net.manage.referral;

import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import mpat.net.res.referral.ReferralTag;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReferralTagManager extends MBaseAbstractManager {

    private MBaseReq req;

    public ReferralTagManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MBaseReq();
        req.service = "smarthos.referral.tag.list";
        setBaseReq(req);
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiReferral api = retrofit.create(ApiReferral.class);
        Call<MBaseResultObject<ReferralTag>> call = api.tags(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<ReferralTag>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<ReferralTag>> response) {
                return response.body().list;
            }

            @Override
            public int onDealSucceed(int code) {
                return 800;
            }

            @Override
            public int onDealFailed(int code, String msg) {
                return 801;
            }
        });
    }
}
