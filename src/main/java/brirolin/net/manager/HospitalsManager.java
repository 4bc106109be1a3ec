package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.HospitalReq;
import brirolin.net.res.YyghYyxx;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The hospitals whose reports can be queried.
 */
public class HospitalsManager extends MBaseAbstractManager {
    public static final int HOSPITALS_WHAT_SUCCESS = 2223;
    public static final int HOSPITALS_WHAT_FAILED = HOSPITALS_WHAT_SUCCESS + 1;
    private HospitalReq req;

    public HospitalsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new HospitalReq();
        req.service = "smarthos.yygh.hospital.list";
        setBaseReq(req);
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiConsult service = retrofit.create(ApiConsult.class);
        service.hospitals(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<YyghYyxx>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<YyghYyxx>> response) {
                return response.body().list;
            }

            @Override
            public int onDealFailed(int where, String msg) {
                return HOSPITALS_WHAT_FAILED;
            }

            @Override
            public int onDealSucceed(int where) {
                return HOSPITALS_WHAT_SUCCESS;
            }
        });
    }
}
