package com.example.mnurse.net.manager.health;

import java.util.Map;

import com.example.mnurse.net.req.health.BindDeviceReq;
import com.example.mnurse.net.req.health.FastRegisterReq;
import com.example.mnurse.net.res.health.GetHealthDeviceTypeRes;
import com.example.mnurse.net.res.health.SearchPatRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 护士代用户做的健康监测服务
 */
public interface ApiHealth {

    //给用户绑定健康设备
    @POST("./")
    Call<SearchPatRes> bindDevice(@HeaderMap Map<String, String> headerMap, @Body BindDeviceReq req);

    //快捷注册新用户
    @POST("./")
    Call<SearchPatRes> fastRegister(@HeaderMap Map<String, String> headerMap, @Body FastRegisterReq req);

    //健康设备的类型
    @POST("./")
    Call<GetHealthDeviceTypeRes> getHealthDeviceType(@HeaderMap Map<String, String> headerMap, @Body BindDeviceReq req);

    //注册新用户的验证码
    @POST("./")
    Call<SearchPatRes> registerCode(@HeaderMap Map<String, String> headerMap, @Body FastRegisterReq req);

    //按手机号或身份证号找用户
    @POST("./")
    Call<SearchPatRes> searchPat(@HeaderMap Map<String, String> headerMap, @Body FastRegisterReq req);
}
