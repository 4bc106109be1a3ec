/*
 * Fetches the nurse's own service area from "smarthos.home.nurse.garden.get". init creates a
 * NurseGetOrderListReq and registers it through setBaseReq. The caller can fill it through getReq,
 * and request sends it with the header map through ApiNurse.nurseGetGarden.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.NurseGetGardenRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 护士的服务区: onSuccessed 得到整个 NurseGetGardenRes, onFailed 得到失败原因
 */
public class NurseGetGardenManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public NurseGetGardenManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.garden.get";
        setBaseReq(req);
    }

    /**
     * Returns the same instance request later sends.
     */
    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<NurseGetGardenRes> call = api.nurseGetGarden(getHeadMap(), req);
        // The reply is typed NurseGetGardenRes, and the base listener handles it unchanged.
        call.enqueue(new MBaseResultListener<NurseGetGardenRes>(this, req, tag) {
        });
    }
}
