/*
 * Builds and sends one device-binding request: init() creates the request body and stamps its
 * service name, the caller fills the body through getReq(), and request() posts it asynchronously
 * with the shared headers.
 */
package com.example.mnurse.net.manager.health;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.health.BindDeviceReq;
import com.example.mnurse.net.res.health.SearchPatRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 给用户绑定健康设备: onSuccessed 得到整个 SearchPatRes, onFailed 得到失败原因
 */
public class BindDeviceManager extends MBaseAbstractManager {

    /**
     * Stays null until init() runs; request() sends this same object, so values set through
     * getReq() are the ones posted.
     */
    private BindDeviceReq req;

    public BindDeviceManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new BindDeviceReq();
        // init() sets only the service name here; every other field of the body is left for the
        // caller to fill.
        req.service = "smarthos.health.device.bind";
        setBaseReq(req);
    }

    public BindDeviceReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        // Retrofit.create builds a proxy of the interface; enqueue runs the call in the background
        // and passes the result to the listener along with this manager, req and tag.
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<SearchPatRes> call = api.bindDevice(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SearchPatRes>(this, req, tag) {
        });
    }
}
