/*
 * Fetches examination results for one ID number, choosing the backend service from a type code.
 * setData sets the service name, blanks hosid, sets orgid to "888" and puts csrid into idcard;
 * request posts through examinesDetails and returns the list field of a JIANYANJGXX reply. Result
 * codes are not remapped here.
 */
package mdistance.net.manager.examine;

import com.jalvalio.net.common.RequestBack;

import mdistance.net.req.examine.ExaminesDetailsReq;
import mdistance.net.res.examine.JIANYANJGXX;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExamineDetailsManager extends MBaseAbstractManager {

    private ExaminesDetailsReq req;

    public ExamineDetailsManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void init() {
        req = new ExaminesDetailsReq();
        setBaseReq(req);
    }

    /**
     * 1检验2检查3体检
     * 检验、检查-smarthos.yygh.apiQueryInspectionService.selectExamInfo
     * 体检-smarthos.yygh.apiQueryInspectionService.HealthExaminationResultList
     */
    public void setData(int type, String csrid) {
        // Types 1 and 2 both select selectExamInfo and type 3 selects HealthExaminationResultList;
        // any other value leaves req.service as it was, so an earlier call's service carries over.
        // Type 3 replies are still parsed as JIANYANJGXX, not BodyRes.
        switch (type) {
            case 1:
                req.service = "smarthos.yygh.apiQueryInspectionService.selectExamInfo";
                break;
            case 2:
                req.service = "smarthos.yygh.apiQueryInspectionService.selectExamInfo";
                break;
            case 3:
                req.service = "smarthos.yygh.apiQueryInspectionService.HealthExaminationResultList";
                break;
            default:
                break;
        }
        req.hosid = "";
        req.orgid = "888";
        req.idcard = csrid;
    }

    @Override
    protected void request(Retrofit retrofit, String url) {
        ApiExamine api = retrofit.create(ApiExamine.class);
        Call<MBaseResultObject<JIANYANJGXX>> call = api.examinesDetails(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<JIANYANJGXX>>(this, req) {

            @Override
            public Object getObject(Response<MBaseResultObject<JIANYANJGXX>> response) {
                return response.body().list;
            }
        });
    }
}
