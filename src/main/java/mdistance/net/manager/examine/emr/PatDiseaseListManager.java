/*
 * Loads one kind of patient medical-record entry. The record-type constants map to service
 * strings, and setData copies that string, the ID card and the access id into the shared HosInReq.
 * request then posts it through EmrApi. Whatever code the server returns, the result handler
 * reports PAT_DISEASE_SUCCESS to the base listener.
 */
package mdistance.net.manager.examine.emr;

import com.jalvalio.net.common.RequestBack;

import mdistance.net.req.examine.emr.HosInReq;
import mdistance.net.res.examine.emr.EmrDiseaseBean;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 *
 * 描    述：患者-病历记录
 */
public class PatDiseaseListManager extends MBaseAbstractManager {
    public static final int HOSIN_RECORD = 1;       //  入院记录
    public static final int DISEASE_RECORD = 2;     //  病程记录
    public static final int OPTION_RECORD = 4;      //  手术记录
    public static final int HOSOUT_RECORD = 5;      //  出院记录
    /**
     * Success code passed to the base handling in place of the one received.
     */
    public static final int PAT_DISEASE_SUCCESS = 85765;
    public HosInReq req;

    public PatDiseaseListManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void init() {
        // The null check keeps a request object that is already set, since req is public and init
        // may run again.
        if (req == null) {
            req = new HosInReq();
        }
        setBaseReq(req);
    }

    public void setData(int type, String idCard, String accId) {
        // Type 3, or any value without a constant, gives an empty service string.
        req.service = getservice(type);
        req.acceId = accId;
        req.idCard = idCard;

    }

    private String getservice(int type) {
        switch (type) {
            case HOSIN_RECORD:
                return "nethos.book.emr.adminssion";
            case DISEASE_RECORD:
                return "nethos.book.disease.process";
            case OPTION_RECORD:
                return "nethos.book.emr.surgery";
            case HOSOUT_RECORD:
                return "nethos.book.disease.record";
            default:
                break;
        }
        // Reached for every type except 1, 2, 4 and 5.
        return "";
    }


    @Override
    protected void request(Retrofit retrofit, String url) {
        EmrApi api = retrofit.create(EmrApi.class);
        Call<MBaseResultObject<EmrDiseaseBean>> call = api.patDiseaseList(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<EmrDiseaseBean>>(PatDiseaseListManager.this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<EmrDiseaseBean>> response) {
                // Only calls the base version; it adds no mapping of its own.
                return super.getObject(response);
            }

            @Override
            public int onDealSucceed(int code) {
                // The incoming code is ignored, so the base handling always sees
                // PAT_DISEASE_SUCCESS.
                return super.onDealSucceed(PAT_DISEASE_SUCCESS);
            }
        });
    }
}
