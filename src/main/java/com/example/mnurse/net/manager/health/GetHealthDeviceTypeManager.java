/*
 * Fetches the list of health-device types: init() builds a BindDeviceReq with a type-list service
 * name, and request() posts it with the shared headers and expects a GetHealthDeviceTypeRes.
 * Callers reach the body through getReq().
 */
package com.example.mnurse.net.manager.health;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.health.BindDeviceReq;
import com.example.mnurse.net.res.health.GetHealthDeviceTypeRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 健康设备的类型: onSuccessed 得到整个 GetHealthDeviceTypeRes, onFailed 得到失败原因
 */
public class GetHealthDeviceTypeManager extends MBaseAbstractManager {

    private BindDeviceReq req;

    /**
     * Creation only hands the callback to the base class; the request body is built later in
     * init().
     */
    public GetHealthDeviceTypeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // Uses the same BindDeviceReq type as the bind call, but it carries a different service
        // name.
        req = new BindDeviceReq();
        req.service = "smarthos.health.device.type.list";
        setBaseReq(req);
    }

    public BindDeviceReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        // The Call type decides which response class the body is parsed into, and the listener is
        // given the same type.
        Call<GetHealthDeviceTypeRes> call = api.getHealthDeviceType(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetHealthDeviceTypeRes>(this, req, tag) {
        });
    }
}
