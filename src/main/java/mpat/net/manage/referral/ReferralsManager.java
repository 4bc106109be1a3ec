package mpat.net.manage.referral;

import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import mpat.net.req.referral.ReferralReq;
import mpat.net.res.referral.ReferralRecord;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReferralsManager extends MBaseAbstractPageManager {

    private ReferralReq req;

    public ReferralsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ReferralReq();
        req.service = "smarthos.referral.list";
        setBasePager(req);
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiReferral api = retrofit.create(ApiReferral.class);
        Call<MBaseResultObject<ReferralRecord>> call = api.referrals(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<ReferralRecord>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<ReferralRecord>> response) {
                setPaginator(response.body().page);
                return response.body().list;
            }
        });
    }
}
