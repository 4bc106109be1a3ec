package com.elvitec.pat.mhealthcare.net.manager;

import com.elvitec.pat.mhealthcare.net.req.MyDeviceReq;
import com.elvitec.pat.mhealthcare.net.res.MyDeviceRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 删除一条血压心率数据
 */
public class DeleteBloodPressureManager extends MBaseAbstractManager {

    private MyDeviceReq req;

    public DeleteBloodPressureManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MyDeviceReq();
        req.service = "smarthos.health.bloodpressure.delete";
        setBaseReq(req);
    }

    public MyDeviceReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<MyDeviceRes> call = api.deleteBloodPressure(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MyDeviceRes>(this, req, tag) {
        });
    }
}
