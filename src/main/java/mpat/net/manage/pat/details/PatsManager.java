/*
 * Loads the list of followed pat records: init builds a plain MBaseReq whose service string
 * selects the operation, request posts it through ApiPat.pats, and the reply's list becomes the
 * result, reported with this class's fixed codes.
 */
package mpat.net.manage.pat.details;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.res.pat.details.PatDetails;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PatsManager extends MBaseAbstractManager{
    /**
     * These differ from PatSearchManager's 33001 and 33002, so the two lists can be told apart by
     * code.
     */
    public static final int PAT_LIST_SUCCESS = 3301;
    public static final int PAT_LIST_FAIL = 3302;
    private MBaseReq req;

    public PatsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req=new MBaseReq();
        // This class has no setter, so this service string is the only thing added to the base
        // request.
        req.service="smarthos.follow.docpat.list";
        setBaseReq(req);
    }

    @Override
    protected void request(Retrofit m, String tag) {
        ApiPat api=m.create(ApiPat.class);
        Call<MBaseResultObject<PatDetails>> call=api.pats(getHeadMap(),req);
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
