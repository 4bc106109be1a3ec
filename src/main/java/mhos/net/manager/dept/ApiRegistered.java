/*
 * Declares the Retrofit call for the department list: a POST to the base URL itself, carrying the
 * given headers and the request object as the body.
 */
package mhos.net.manager.dept;

import java.util.Map;

import mhos.net.req.dept.HospitalOrderDeptsReq;
import mhos.net.res.dept.DeptRes;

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
    Call<MBaseResultObject<DeptRes>> orderOffices(@HeaderMap Map<String, String> headerMap, @Body HospitalOrderDeptsReq request);

}
