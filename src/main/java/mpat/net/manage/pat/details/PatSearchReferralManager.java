/*
 * Searches pat records for referral: setDataKey fills a SearchPatReferralReq with the search text
 * and a fixed bookHosId, request posts it through ApiPat.searchPatReferral, and the reply's list
 * becomes the result with fixed success and failure codes.
 */
package mpat.net.manage.pat.details;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.pat.details.SearchPatReferralReq;
import mpat.net.res.pat.details.PatReferral;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description：双向转诊搜索患者
 */
public class PatSearchReferralManager extends MBaseAbstractManager{

    /**
     * These equal PatSearchManager's constants, so a receiver that serves both managers cannot
     * tell them apart by code alone.
     */
    public static final int PAT_LIST_SUCCESS = 33001;
    public static final int PAT_LIST_FAIL = 33002;
    private SearchPatReferralReq req;
    public PatSearchReferralManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req=new SearchPatReferralReq();
        setBaseReq(req);
    }

    public void setDataKey(String search){
        req.search=search;
        // bookHosId gets the same literal on every call, whatever the search text.
        req.bookHosId="01001";

    }
    @Override
    protected void request(Retrofit m, String tag) {
        ApiPat api=m.create(ApiPat.class);
        Call<MBaseResultObject<PatReferral>> call=api.searchPatReferral(getHeadMap(),req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<PatReferral>>(this,req){
            @Override
            public Object getObject(Response<MBaseResultObject<PatReferral>> response) {
                // Only the list field is read; any obj in the reply is ignored.
                return response.body().list;
            }
            @Override
            public int onDealSucceed(int code) {
                return PAT_LIST_SUCCESS;
            }
            @Override
            public int onDealFailed(int code, String msg) {
                return PAT_LIST_FAIL;
            }
        });
    }
}
