/*
 * Ends a service through "smarthos.home.nurse.service.end". init creates a NurseEndServiceReq and
 * registers it with setBaseReq. The caller identifies the service to end through getReq, and
 * request posts it with the header map through ApiNurse.nurseEndService.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseEndServiceReq;
import com.example.mnurse.net.res.nurse.AlarmNumberRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 结束服务: onSuccessed 得到整个 AlarmNumberRes, onFailed 得到失败原因
 */
public class NurseEndServiceManager extends MBaseAbstractManager {

    private NurseEndServiceReq req;

    public NurseEndServiceManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseEndServiceReq();
        req.service = "smarthos.home.nurse.service.end";
        setBaseReq(req);
    }

    /**
     * Returns the live request object, so fields set here are the ones posted.
     */
    public NurseEndServiceReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<AlarmNumberRes> call = api.nurseEndService(getHeadMap(), req);
        // The reply is typed AlarmNumberRes, and the base listener handles it because nothing is
        // overridden.
        call.enqueue(new MBaseResultListener<AlarmNumberRes>(this, req, tag) {
        });
    }
}
