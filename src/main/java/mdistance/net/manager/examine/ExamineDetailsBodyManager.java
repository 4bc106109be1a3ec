/*
 * Fetches physical-examination results for one ID number. setData fixes the service name to
 * HealthExaminationResultList, sets hosid to an empty string and orgid to "888", and puts csrid
 * into idcard; request posts through examinesDetailsBody, reads the reply as BodyRes and returns
 * its list field.
 */
package mdistance.net.manager.examine;

import com.jalvalio.net.common.RequestBack;

import mdistance.net.req.examine.ExaminesDetailsReq;
import mdistance.net.res.examine.BodyRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExamineDetailsBodyManager extends MBaseAbstractManager {
    /**
     * Codes reported in place of the server's: BODY_WHAT_SUCCEED on success and BODY_WHAT_FAILE on
     * failure, with the server's message kept.
     */
    public static final int BODY_WHAT_SUCCEED = 1;
    public static final int BODY_WHAT_FAILE = 2;

    private ExaminesDetailsReq req;

    public ExamineDetailsBodyManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void init() {
        req = new ExaminesDetailsReq();
        setBaseReq(req);
    }


    /**
     * Only these four fields are set; req is created in init, so this needs init to have run.
     */
    public void setData(String csrid) {
        req.service = "smarthos.yygh.apiQueryInspectionService.HealthExaminationResultList";
        req.hosid = "";
        req.orgid = "888";
        req.idcard = csrid;
    }

    @Override
    protected void request(Retrofit retrofit, String url) {
        ApiExamine api = retrofit.create(ApiExamine.class);
        Call<MBaseResultObject<BodyRes>> call = api.examinesDetailsBody(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<BodyRes>>(this, req) {

            @Override
            public int onDealSucceed(int resultCode) {
                return super.onDealSucceed(BODY_WHAT_SUCCEED);
            }

            @Override
            public int onDealFailed(int resultCode, String resultMsg) {
                return super.onDealFailed(BODY_WHAT_FAILE, resultMsg);
            }

            @Override
            public Object getObject(Response<MBaseResultObject<BodyRes>> response) {
                return response.body().list;
            }
        });
    }
}
