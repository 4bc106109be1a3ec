/*
 * Declares one Retrofit POST to the base URL's own path that sends a header map and a
 * ConsultDetailsReq body and gets back ConsultsRes wrapped in MBaseResultObject.
 */
package dranodor.net.manager.consult;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.consult.ConsultDetailsReq;
import dranodor.net.res.consult1.ConsultsRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiConsult {
  /**
   * 功能:app查询单次咨询详情
   */
  @POST("./")
  Call<MBaseResultObject<ConsultsRes>> consultDetails(@HeaderMap Map<String, String> headers, @Body ConsultDetailsReq params);
}
