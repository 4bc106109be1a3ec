/*
 * Builds and sends a query for a patient's inspection, examination or health-check records. init
 * creates the request object and registers it with the base manager, so it must have run before
 * setData, which fills that object. setData picks the service string from the flag, sets a date
 * window for flags 1 and 2 only, and copies the hospital and identity fields. request posts the
 * filled object through Retrofit and passes only the body's list field on to the base listener.
 */
package mdistance.net.manager.examine;

import com.library.baseui.utile.time.CalendarUtile;
import com.library.baseui.utile.time.DateUtile;
import com.jalvalio.net.common.RequestBack;

import java.util.Date;

import mdistance.net.req.examine.ExaminesReq;
import mdistance.net.res.examine.JIANCHAXXX;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExaminesManager extends MBaseAbstractManager {

    private ExaminesReq req;

    public ExaminesManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected void init() {
        req =new ExaminesReq();
        setBaseReq(req);
    }

    /**
     *
     * @param flag 查询类型（1、2、3），决定请求的service
     * @param idCard 身份证号
     * @param consultationType 为true时搜索360天，否则搜索90天
     */
    public void setData(int flag,String idCard,boolean consultationType,String hosId) {
       // A flag other than 1, 2 or 3 leaves service as it was, yet the hospital and ID fields
       // below are still set.
       switch (flag){
           case 1:
               req.service="smarthos.yygh.apiQueryInspectionService.selectCheckList";

               setDate(consultationType);
               break;

           case 2:
               req.service="smarthos.yygh.apiQueryInspectionService.selectExamList";
               setDate(consultationType);
               break;
           case 3:
               req.service="smarthos.yygh.apiQueryInspectionService.HealthExaminationRecordList";

               // Flag 3 sets no dates, so bdate and edate keep whatever an earlier setData call
               // left in them.
               break;
       }
        // The same hospital id goes into both hosid and orgid.
        req.hosid = hosId;
        req.orgid = hosId;
        req.idcard=idCard;
    }



    /**
     * bdate is always today. edate comes from getDateAfterDays with the negated span, so -90 by
     * default or -360 when consultationType is true.
     */
    public void setDate(boolean consultationType){
       int date=90;
        if(consultationType){
            date=360;
        }
        String bdate = DateUtile.getDateFormat(new Date(), DateUtile.DATA_FORMAT_YMD);
        req.bdate=bdate;
        String edate = DateUtile.getDateFormat(CalendarUtile.getDateAfterDays(-date), DateUtile.DATA_FORMAT_YMD);
        req.edate=edate;
    }

    @Override
    protected void request(Retrofit retrofit, String url) {
        ApiExamine api = retrofit.create(ApiExamine.class);
        Call<MBaseResultObject<JIANCHAXXX>> call = api.examines(getHeadMap(),req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<JIANCHAXXX>>(ExaminesManager.this,req) {
            @Override
            public Object getObject(Response<MBaseResultObject<JIANCHAXXX>> response) {
                // The listener receives the list field itself, not the whole response body.
                return response.body().list;
            }
        });
    }
}
