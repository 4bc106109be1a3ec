/*
 * Declares the Retrofit calls for examination and report queries. Every method POSTs to the
 * relative path "./" with a caller-supplied header map and a request object as body, so requests
 * differ only in headers and body, and the response type each method declares decides how the
 * reply is parsed.
 */
package mdistance.net.manager.examine;

import java.util.Map;

import mdistance.net.req.examine.CheckDetailReq;
import mdistance.net.req.examine.CheckReportReq;
import mdistance.net.req.examine.ExaminesDetailsReq;
import mdistance.net.req.examine.ExaminesReq;
import mdistance.net.req.examine.TestReportReq;
import mdistance.net.res.examine.BodyRes;
import mdistance.net.res.examine.CheckDetailResult;
import mdistance.net.res.examine.CheckReportResult;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.net.res.examine.JIANYANJGXX;
import mdistance.net.res.examine.TestReportResult;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 检查检验
 */

public interface ApiExamine {
    @POST("./")
    Call<MBaseResultObject<JIANCHAXXX>> examines(@HeaderMap Map<String, String> headMap, @Body ExaminesReq req);

    /**
     * Takes the same request type as examinesDetailsBody; the two calls differ only in whether the
     * reply is read as JIANYANJGXX or BodyRes.
     */
    @POST("./")
    Call<MBaseResultObject<JIANYANJGXX>> examinesDetails(@HeaderMap Map<String, String> headMap, @Body ExaminesDetailsReq req);

    //体检信息详情
    @POST("./")
    Call<MBaseResultObject<BodyRes>> examinesDetailsBody(@HeaderMap Map<String, String> headMap, @Body ExaminesDetailsReq req);

    @POST("./")
    Call<MBaseResultObject<TestReportResult>> testReport(@HeaderMap Map<String, String> headMap, @Body TestReportReq req);


    @POST("./")
    Call<MBaseResultObject<CheckDetailResult>> checkDetial(@HeaderMap Map<String, String> headMap, @Body CheckDetailReq req);

    @POST("./")
    Call<MBaseResultObject<CheckReportResult>> checkReport(@HeaderMap Map<String, String> headMap, @Body CheckReportReq req);

}
