/*
 * Sends the give-reply setting for one consult through ApiConsult.givereply and reports 54454 on
 * success or 98772 on failure. init creates the request only once and registers it with the base
 * manager. setData then puts the consult id and the count into it before request enqueues the
 * call. The Integer payload of the reply is handed back with the code.
 */
package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultGiveRelpyReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ConsultGiveReplyManager extends MBaseAbstractManager {
    public static final int GIVE_SUCCESS = 54454;
    public static final int GIVE_FAIL = 98772;
    private ConsultGiveRelpyReq req;

    public ConsultGiveReplyManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // The null check means a repeated init keeps the same request object and its fields, and
        // only registers it again.
        if (null == req) {
            req = new ConsultGiveRelpyReq();
        }
        setBaseReq(req);
    }

    /**
     * isGive is stored as giveReplyNumber exactly as passed, with no range check.
     */
    public void setData(String id, int isGive) {
        req.consultId = id;
        req.giveReplyNumber = isGive;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiConsult service = retrofit.create(ApiConsult.class);
        service.givereply(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<Integer>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<Integer>> response) {
                // Returns the Integer payload.
                return response.body().obj;
            }

            @Override
            public int onDealFailed(int where, String msg) {
                return GIVE_FAIL;
            }

            @Override
            public int onDealSucceed(int where) {
                return GIVE_SUCCESS;
            }
        });
    }
}
