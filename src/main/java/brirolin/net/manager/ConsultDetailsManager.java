/*
 * Fetches the details of one consult. setData stores the consult id and the details service on the
 * request created in init. request posts it through ApiConsult.consultDetails and returns the
 * ConsultsRes payload with 500 on success or 501 on failure.
 */
package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultDetailsReq;
import brirolin.net.res.consult1.ConsultsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ConsultDetailsManager extends MBaseAbstractManager {
    /**
     * Same numbers as the ArrangeTimeManager codes, 500 and 501.
     */
    public static final int CONSULTS_WHAT_SUCCESS = 500;
    public static final int CONSULTS_WHAT_FAILED = CONSULTS_WHAT_SUCCESS + 1;
    private ConsultDetailsReq req;

    public ConsultDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ConsultDetailsReq();
        setBaseReq(req);
    }

    /**
     * req is null until init has run, so this must come after init.
     */
    public void setData(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.details";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiConsult service = retrofit.create(ApiConsult.class);
        service.consultDetails(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<ConsultsRes>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<ConsultsRes>> response) {
                // Hands back the obj payload, which is a single ConsultsRes.
                return response.body().obj;
            }

            @Override
            public int onDealFailed(int where, String msg) {
                // Every failure gets the same code, whatever where and msg are.
                return CONSULTS_WHAT_FAILED;
            }

            @Override
            public int onDealSucceed(int where) {
                return CONSULTS_WHAT_SUCCESS;
            }
        });
    }

}
