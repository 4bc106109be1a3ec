/*
 * Fetches the nurse's schedule from "smarthos.home.nurse.arrange.get". init creates and registers
 * a NurseGetOrderListReq. The caller can set fields on it through getReq, and request sends that
 * object with the header map through ApiNurse.nurseArrange.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.ArrangeRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 护士的排班: onSuccessed 得到整个 ArrangeRes, onFailed 得到失败原因
 */
public class NurseArrangeManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public NurseArrangeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.arrange.get";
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
        Call<ArrangeRes> call = api.nurseArrange(getHeadMap(), req);
        // The reply is typed ArrangeRes; the base listener handles it because no method is
        // overridden.
        call.enqueue(new MBaseResultListener<ArrangeRes>(this, req, tag) {
        });
    }
}
