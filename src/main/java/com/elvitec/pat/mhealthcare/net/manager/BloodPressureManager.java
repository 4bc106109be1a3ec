package com.elvitec.pat.mhealthcare.net.manager;

import com.elvitec.pat.mhealthcare.net.req.BloodPressureReq;
import com.elvitec.pat.mhealthcare.net.res.BloodPressureRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 本人的血压心率数据; setCheckOthers 后按授权查看别人的, setData 后为分组数据
 */
public class BloodPressureManager extends MBaseAbstractManager {

    private BloodPressureReq req;

    public BloodPressureManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new BloodPressureReq();
        req.service = "smarthos.health.bloodpressure.list";
        setBaseReq(req);
    }

    public BloodPressureReq getReq() {
        return req;
    }

    public void setCheckOthers() {
        req.service = "smarthos.health.bloodpressure.authorized.list";
    }

    public void setData() {
        req.service = "smarthos.health.bloodpressure.group.list";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<BloodPressureRes> call = api.bloodPressure(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<BloodPressureRes>(this, req, tag) {
        });
    }
}
