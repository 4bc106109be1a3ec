/*
 * Sends one arrange-time request for a consult and reports the outcome to the RequestBack as a
 * numeric code. init creates the request object and registers it with the base manager. setData
 * then fills in the consult id, the time and the video service, and setPhone can switch the
 * service to the phone variant. request posts the object through ApiConsult.arrangeTime
 * asynchronously and hands back the ConsultInfo payload together with 500 on success or 501 on
 * failure.
 */
package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ArrangeTimeReq;
import brirolin.net.res.consult1.ConsultInfo;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ArrangeTimeManager extends MBaseAbstractManager {

    /**
     * These are the same values, 500 and 501, that ConsultDetailsManager uses for its own result
     * codes.
     */
    public static final int CONSULTS_ARRANGETIME_SUCCESS = 500;
    public static final int CONSULTS_ARRANGETIME_FAILED = CONSULTS_ARRANGETIME_SUCCESS + 1;
    private ArrangeTimeReq req;

    public ArrangeTimeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ArrangeTimeReq();
        setBaseReq(req);
    }

    /**
     * req is only created in init, so init must run before this method is called.
     */
    public void setData(String consultId, String time) {
        req.consultId = consultId;
        req.consultTime = time;
        req.service = "smarthos.consult.video.process";
    }

    /**
     * Call this after setData, because setData resets service to the video value; the consult id
     * and time it set are kept.
     */
    public void setPhone() {
        req.service = "smarthos.consult.one2one.phone.process";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiConsult service = retrofit.create(ApiConsult.class);
        // The listener receives req and uses the three methods below to pull out the payload and
        // choose a result code.
        service.arrangeTime(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<ConsultInfo>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<ConsultInfo>> response) {
                // The payload handed back is the obj field of the body, a ConsultInfo.
                return response.body().obj;
            }

            @Override
            public int onDealFailed(int where, String msg) {
                return CONSULTS_ARRANGETIME_FAILED;
            }

            @Override
            public int onDealSucceed(int where) {
                return CONSULTS_ARRANGETIME_SUCCESS;
            }
        });
    }
}
