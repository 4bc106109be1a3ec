package com.example.mmapgaode.net.manager;

import com.example.mmapgaode.net.req.HandRingDataReq;
import com.example.mmapgaode.net.res.HandRingDataRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 手环的接口
 */
public interface ApiHandRing {

    //手环数据
    @POST("./")
    Call<HandRingDataRes> handRingData(@HeaderMap Map<String, String> headerMap, @Body HandRingDataReq req);
}
