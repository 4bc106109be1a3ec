package mpat.net.manage.referral;

import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import mpat.net.req.referral.ReferralGetDateReq;
import mpat.net.res.referral.ReferralDateRes;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ReferralGetDateManager extends MBaseAbstractManager {

    private ReferralGetDateReq req;

    public ReferralGetDateManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ReferralGetDateReq();
        req.service = "smarthos.referral.schedule.list";
        setBaseReq(req);
    }

    public ReferralGetDateReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiReferral api = retrofit.create(ApiReferral.class);
        Call<ReferralDateRes> call = api.dates(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ReferralDateRes>(this, req, tag) {        });
    }
}
