/*
 * Fetches every service area from "smarthos.home.nurse.garden.all". init builds a
 * NurseGetOrderListReq and registers it with setBaseReq. getReq returns that object for any
 * caller-set fields, and request sends it with the header map through ApiNurse.nurseGetAllGardens.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.NurseGetAllGardensRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 全部服务区(栏目): onSuccessed 得到整个 NurseGetAllGardensRes, onFailed 得到失败原因
 */
public class NurseGetAllGardensManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public NurseGetAllGardensManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.garden.all";
        setBaseReq(req);
    }

    /**
     * Returns the field directly, so edits made before request are included.
     */
    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<NurseGetAllGardensRes> call = api.nurseGetAllGardens(getHeadMap(), req);
        // The reply is typed NurseGetAllGardensRes, which is also the type NurseCallManager
        // receives; nothing is overridden on the listener.
        call.enqueue(new MBaseResultListener<NurseGetAllGardensRes>(this, req, tag) {
        });
    }
}
