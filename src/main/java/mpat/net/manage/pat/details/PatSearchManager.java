/*
 * Searches pat records by display name: searchForName stores the text in the SearchPatReq kept
 * since init, and request posts it through ApiPat.searchPat, taking the reply's list and reporting
 * fixed success or failure codes.
 */
package mpat.net.manage.pat.details;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.pat.details.SearchPatReq;
import mpat.net.res.pat.details.PatDetails;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description：查找患者
 */
public class PatSearchManager extends MBaseAbstractManager{

    /**
     * The listener reports these codes in place of the server's code; PatSearchReferralManager
     * uses the same two values.
     */
    public static final int PAT_LIST_SUCCESS = 33001;
    public static final int PAT_LIST_FAIL = 33002;
    private SearchPatReq req;
    public PatSearchManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req=new SearchPatReq();
        setBaseReq(req);
    }

    /**
     * Only sets the field; nothing is sent until request runs, and a null or empty name goes out
     * unchanged.
     */
    public void searchForName(String patName){
        req.patDisplayname=patName;
    }
    @Override
    protected void request(Retrofit m, String tag) {
        ApiPat api=m.create(ApiPat.class);
        Call<MBaseResultObject<PatDetails>> call=api.searchPat(getHeadMap(),req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<PatDetails>>(this,req){
            @Override
            public Object getObject(Response<MBaseResultObject<PatDetails>> response) {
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
