/*
 * Fetches the alarm phone number from "smarthos.home.nurse.alarm.number". init creates a
 * NurseGetOrderListReq, names the service and registers it through setBaseReq. getReq exposes it
 * for any extra fields, and request sends it through ApiNurse.nurseAlarmNumber.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.AlarmNumberRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 报警电话号码: onSuccessed 得到整个 AlarmNumberRes, onFailed 得到失败原因
 */
public class NurseAlarmNumberManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public NurseAlarmNumberManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.alarm.number";
        setBaseReq(req);
    }

    /**
     * Returns the field directly; edits before request runs are sent.
     */
    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<AlarmNumberRes> call = api.nurseAlarmNumber(getHeadMap(), req);
        // The reply is typed AlarmNumberRes, and the base listener's default handling applies
        // because nothing is overridden.
        call.enqueue(new MBaseResultListener<AlarmNumberRes>(this, req, tag) {
        });
    }
}
