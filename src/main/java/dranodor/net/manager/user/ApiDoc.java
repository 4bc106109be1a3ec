/*
 * Retrofit endpoint that POSTs a doctor-profile update body, with caller-supplied headers, to the
 * base URL and yields the generic base result.
 */
package dranodor.net.manager.user;

import java.util.Map;

import modulebase.net.res.MBaseResult;

import dranodor.net.req.user.DocUpdateReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiDoc {
    @POST("./")
    Call<MBaseResult> update(@HeaderMap Map<String, String> map, @Body DocUpdateReq req);
}
