/*
 * Logs the nurse out through "smarthos.home.nurse.logout". init creates a NurseGetOrderListReq and
 * registers it through setBaseReq. request sends it with the current header map through
 * ApiNurse.nurseExit, and getReq lets the caller add fields first.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.PhysicalEndRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 退出登录: onSuccessed 得到整个 PhysicalEndRes, onFailed 得到失败原因
 */
public class NurseExitManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public NurseExitManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.logout";
        setBaseReq(req);
    }

    /**
     * Returns the same request instance that request sends.
     */
    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<PhysicalEndRes> call = api.nurseExit(getHeadMap(), req);
        // The reply is typed PhysicalEndRes, and the base listener handles it.
        call.enqueue(new MBaseResultListener<PhysicalEndRes>(this, req, tag) {
        });
    }
}
