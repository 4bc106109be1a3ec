package com.elvitec.pat.mhealthcare.net.manager;

import com.elvitec.pat.mhealthcare.net.req.MyDeviceReq;
import com.elvitec.pat.mhealthcare.net.res.MyDeviceRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 绑定设备; setUnbind 后为解绑
 */
public class BindDeviceManager extends MBaseAbstractManager {

    private MyDeviceReq req;

    public BindDeviceManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MyDeviceReq();
        req.service = "smarthos.health.device.bind";
        setBaseReq(req);
    }

    public MyDeviceReq getReq() {
        return req;
    }

    public void setUnbind() {
        req.service = "smarthos.health.device.unbind";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<MyDeviceRes> call = api.bindDevice(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MyDeviceRes>(this, req, tag) {
        });
    }
}
