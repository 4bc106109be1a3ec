/*
 * Sends the order-start call. init prepares a NurseStartServiceReq with the order-start service,
 * and request sends it through ApiNurse.nurseStart, reading the reply as AlarmNumberRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseStartServiceReq;
import com.example.mnurse.net.res.nurse.AlarmNumberRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 出发: onSuccessed 得到整个 AlarmNumberRes, onFailed 得到失败原因
 */
public class NurseStartManager extends MBaseAbstractManager {

    private NurseStartServiceReq req;

    public NurseStartManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // NurseStartServiceManager uses the same request and response types. Only the service
        // string and the ApiNurse method differ between the two.
        req = new NurseStartServiceReq();
        req.service = "smarthos.home.nurse.order.start";
        setBaseReq(req);
    }

    public NurseStartServiceReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<AlarmNumberRes> call = api.nurseStart(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<AlarmNumberRes>(this, req, tag) {
        });
    }
}
