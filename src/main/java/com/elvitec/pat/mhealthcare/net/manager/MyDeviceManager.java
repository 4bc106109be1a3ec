package com.elvitec.pat.mhealthcare.net.manager;

import com.elvitec.pat.mhealthcare.net.req.MyDeviceReq;
import com.elvitec.pat.mhealthcare.net.res.MyDeviceRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 我的设备; setAllDevice 后为可绑定的全部设备
 */
public class MyDeviceManager extends MBaseAbstractManager {

    private MyDeviceReq req;

    public MyDeviceManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MyDeviceReq();
        req.service = "smarthos.health.device.my.list";
        setBaseReq(req);
    }

    public MyDeviceReq getReq() {
        return req;
    }

    public void setAllDevice() {
        req.service = "smarthos.health.device.list";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<MyDeviceRes> call = api.myDevice(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MyDeviceRes>(this, req, tag) {
        });
    }
}
