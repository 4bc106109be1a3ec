/*
 * Declares two Retrofit POST calls to the base URL's own path, both taking a header map and a
 * DocCardReq body and returning DocCardRes wrapped in MBaseResultObject; only the body's service
 * field tells them apart.
 */
package dranodor.net.manager.card;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.card.DocCardReq;
import dranodor.net.res.card.DocCardRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiCard {

  @POST("./")
  Call<MBaseResultObject<DocCardRes>> docCard(@HeaderMap Map<String, String> headers, @Body DocCardReq params);

  @POST("./")
  Call<MBaseResultObject<DocCardRes>> docCardChoice(@HeaderMap Map<String, String> headers, @Body DocCardReq params);

}
