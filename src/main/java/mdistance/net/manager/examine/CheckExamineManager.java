/*
 * Queries test reports for one patient over a recent date range. init creates the TestReportReq
 * and registers it with the base manager; setData then fills patient, card and hospital fields
 * plus bdate and edate; request builds the ApiExamine proxy, posts the request via testReport and
 * hands the reply's list field back through MBaseResultListener. Success and failure are reported
 * as REPORT_WHAT_SUCCEED and REPORT_WHAT_FAILED.
 */
package mdistance.net.manager.examine;

import com.library.baseui.utile.time.DateUtile;
import com.jalvalio.net.common.RequestBack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mdistance.net.req.examine.TestReportReq;
import mdistance.net.res.examine.TestReportResult;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 检验结果
 */
public class CheckExamineManager extends MBaseAbstractManager {

    public final static int REPORT_WHAT_SUCCEED = 706;
    public final static int REPORT_WHAT_FAILED = 708;

    public TestReportReq req;

    public CheckExamineManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void init() {
        req = new TestReportReq();
        setBaseReq(req);
    }

    /**
     * hosCode fills both hosid and orgid; req must already exist, so init has to have run before
     * this.
     */
    public void setData(String pactientid, String icdrNum, String hosCode, int type, String projectType, String cardNo) {
        req.idcard = icdrNum;
        req.hosid = hosCode;
        req.orgid = hosCode;
        req.patientid = pactientid;
        req.inspcettype = projectType;
        req.medcardno = cardNo;
        setDate(type);
    }

    /**
     * The end date is today as yyyyMMdd and the start date comes from getStartDate; for type 1,
     * bdate is today minus one month and edate is today, both eight digits. Any type other than 0,
     * 1 or 2 blanks both bounds to empty strings.
     */
    public void setDate(int type) {
        String edate = DateUtile.getDateFormat(new Date(), "yyyyMMdd");
        String bdate = "";
        switch (type) {
            case 0:
                bdate = getStartDate(0);
                break;
            case 1:
                bdate = getStartDate(1);
                break;
            case 2:
                bdate = getStartDate(2);
                break;
            default:
                edate = "";
                break;
        }
        req.bdate = bdate;
        req.edate = edate;
    }

    /**
     * 0 -> 一周前
     * 1 -> 一个月前
     * 2 -> 三个月前
     */
    public String getStartDate(int type) {
        // Calendar.add keeps the day inside the target month, so stepping back one or three months
        // from a 31st lands on that month's last day when the month is shorter. Unknown types
        // return an empty string, and the date uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
        Calendar lastDate = Calendar.getInstance();
        String result = "";
        switch (type) {
            case 0:
                lastDate.setTime(new Date());
                lastDate.add(Calendar.DATE, -7);
                result = sdf.format(lastDate.getTime());
                break;
            case 1:
                lastDate.setTime(new Date());
                lastDate.add(Calendar.MONTH, -1);
                result = sdf.format(lastDate.getTime());
                break;
            case 2:
                lastDate.setTime(new Date());
                lastDate.add(Calendar.MONTH, -3);
                result = sdf.format(lastDate.getTime());
                break;
            default:
                break;
        }
        return result;
    }


    @Override
    protected void request(Retrofit retrofit, String url) {
        ApiExamine api = retrofit.create(ApiExamine.class);
        Call<MBaseResultObject<TestReportResult>> call = api.testReport(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<TestReportResult>>(this, req) {
            @Override
            public int onDealSucceed(int resultCode) {
                // The server's code is dropped, so callers only ever see REPORT_WHAT_SUCCEED or
                // REPORT_WHAT_FAILED. The failure message is kept.
                return super.onDealSucceed(CheckExamineManager.REPORT_WHAT_SUCCEED);
            }

            @Override
            public int onDealFailed(int resultCode, String resultMsg) {
                return super.onDealFailed(CheckExamineManager.REPORT_WHAT_FAILED, resultMsg);
            }

            @Override
            public Object getObject(Response<MBaseResultObject<TestReportResult>> response) {
                return response.body().list;
            }
        });
    }

}
