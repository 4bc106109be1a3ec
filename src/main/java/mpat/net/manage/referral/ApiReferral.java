package mpat.net.manage.referral;

import java.util.Map;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import mpat.net.req.referral.ReferralApplyReq;
import mpat.net.req.referral.ReferralGetDateReq;
import mpat.net.req.referral.ReferralReq;
import mpat.net.res.referral.ReferralDateRes;
import mpat.net.res.referral.ReferralRecord;
import mpat.net.res.referral.ReferralTag;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiReferral {

    @POST("./")
    Call<MBaseResultObject<ReferralRecord>> apply(@HeaderMap Map<String, String> headerMap, @Body ReferralApplyReq req);

    @POST("./")
    Call<MBaseResultObject<ReferralRecord>> referrals(@HeaderMap Map<String, String> headerMap, @Body ReferralReq req);

    @POST("./")
    Call<MBaseResultObject<ReferralTag>> tags(@HeaderMap Map<String, String> headerMap, @Body MBaseReq req);

    @POST("./")
    Call<ReferralDateRes> dates(@HeaderMap Map<String, String> headerMap, @Body ReferralGetDateReq req);
}
