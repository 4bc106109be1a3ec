/*
 * Retrofit interface with one call. It posts a HosInReq body with the given headers to the base
 * URL itself and expects an EmrDiseaseBean wrapped in MBaseResultObject.
 */
package mdistance.net.manager.examine.emr;

import java.util.Map;

import mdistance.net.req.examine.emr.HosInReq;
import mdistance.net.res.examine.emr.EmrDiseaseBean;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface EmrApi {

    //患者-病历记录
    @POST("./")
    Call<MBaseResultObject<EmrDiseaseBean>> patDiseaseList(@HeaderMap Map<String, String> headers, @Body HosInReq req);

}
