/*
 * Declares the launch-picture call: a POST to the base URL's own path ("./"), sent with
 * caller-supplied headers and a LaunchReq body.
 */
package com.ralritia.nursetodoor.net.manager.launch;

import com.ralritia.nursetodoor.net.req.LaunchReq;
import com.ralritia.nursetodoor.net.res.LaunchRes;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiLoading {
    @POST("./")
    Call<MBaseResultObject<LaunchRes>> launchReq(@HeaderMap Map<String, String> map, @Body LaunchReq launchReq);
}
