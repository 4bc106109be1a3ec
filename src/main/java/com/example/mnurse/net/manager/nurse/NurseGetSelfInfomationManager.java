/*
 * Fetches the nurse's profile from "smarthos.home.nurse.info.get". init creates a
 * NurseGetOrderListReq and registers it with setBaseReq. request sends it with the header map
 * through ApiNurse.nurseGetSelfInfomation, and getReq lets callers adjust it first.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import modulebase.net.res.nurse.NurseLoginRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 护士的个人信息: onSuccessed 得到整个 NurseLoginRes, onFailed 得到失败原因
 */
public class NurseGetSelfInfomationManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public NurseGetSelfInfomationManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.info.get";
        setBaseReq(req);
    }

    /**
     * Returns the same instance that request sends.
     */
    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<NurseLoginRes> call = api.nurseGetSelfInfomation(getHeadMap(), req);
        // The reply uses the NurseLoginRes type from modulebase and goes through the base
        // listener's default handling.
        call.enqueue(new MBaseResultListener<NurseLoginRes>(this, req, tag) {
        });
    }
}
