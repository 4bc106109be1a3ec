/*
 * Declares two Retrofit calls that both POST to "./", which resolves against the Retrofit base
 * URL, each with caller-supplied headers and a request body; one wraps its result in
 * MBaseResultObject, the other returns RealNameAuthRes as is.
 */
package com.brabetix.net.manager.certification;

import com.brabetix.net.req.certification.IdCardReq;
import com.brabetix.net.req.certification.RealNameAuthReq;
import com.brabetix.net.res.RealNameAuthRes;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiCertification {
    @POST("./")
    Call<MBaseResultObject<IllPatRes>> idCard(@HeaderMap Map<String, String> headermap, @Body IdCardReq idCardReq);

    @POST("./")
    Call<RealNameAuthRes> realName(@HeaderMap Map<String, String> headermap, @Body RealNameAuthReq realNameAuthReq);
}
