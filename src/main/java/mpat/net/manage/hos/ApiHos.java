/*
 * Retrofit contract that posts the request body, with the given headers, to the base URL itself
 * ("./"); the operation to run is named inside the body.
 */
package mpat.net.manage.hos;

import java.util.Map;

import mpat.net.req.hos.GetHosListReq;
import mpat.net.res.hos.GetHosListRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiHos {

    @POST("./")
    Call<GetHosListRes> hosList(@HeaderMap Map<String, String> headerMap, @Body GetHosListReq req);
}
