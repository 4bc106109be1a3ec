/*
 * Declares one Retrofit POST to the base URL's own path that sends a header map and an EvaluateReq
 * body and returns EvaluateRes wrapped in EvaluateResultObject.
 */
package dranodor.net.manager.evaluate;

import java.util.Map;

import dranodor.net.req.evaluate.EvaluateReq;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.EvaluateResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能: 评价相关Api
 */
public interface ApiEvaluate {
  @POST("./")
  Call<EvaluateResultObject<EvaluateRes>> evaluate(@HeaderMap Map<String, String> headers, @Body EvaluateReq params);
}
