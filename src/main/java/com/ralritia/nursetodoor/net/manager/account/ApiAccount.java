/*
 * Declares the Retrofit login call: a POST to the relative path app/ whose body is the serialized
 * LoginBeanReq and whose result wraps a SysUser.
 */
package com.ralritia.nursetodoor.net.manager.account;

import com.ralritia.nursetodoor.net.req.LoginBeanReq;
import com.ralritia.nursetodoor.net.res.SysUser;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiAccount {
    @POST("app/")
    Call<MBaseResultObject<SysUser>> loginIn(@Body LoginBeanReq loginBeanReq);
}
