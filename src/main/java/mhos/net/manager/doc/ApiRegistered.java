/*
 * Declares the Retrofit call for a department's doctor list, POSTed to the base URL with the given
 * headers and the request as the body.
 */
package mhos.net.manager.doc;

import java.util.Map;

import mhos.net.req.doc.DeptDocReq;
import mhos.net.res.doc.YyghYyysVo;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 所有网络请求地址方法;
 */
public interface ApiRegistered {

    @POST("./")
    Call<MBaseResultObject<YyghYyysVo>> officesDoc(@HeaderMap Map<String, String> headerMap, @Body DeptDocReq request);

}
