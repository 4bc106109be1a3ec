/*
 * Submits a signature. init builds a ValuationSubmitReq with the valuation-submit service and
 * callers fill it through getReq. request sends it through ApiNurse.nurseValuationSubmit and reads
 * the reply as ValuationVarifyThreeRes, the type the phone and three-factor checks also return.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.ValuationSubmitReq;
import com.example.mnurse.net.res.nurse.ValuationVarifyThreeRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 提交签名: onSuccessed 得到整个 ValuationVarifyThreeRes, onFailed 得到失败原因
 */
public class NurseValuationSubmitManager extends MBaseAbstractManager {

    private ValuationSubmitReq req;

    public NurseValuationSubmitManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ValuationSubmitReq();
        req.service = "smarthos.home.nurse.valuation.submit";
        setBaseReq(req);
    }

    public ValuationSubmitReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        // getHeadMap() supplies the headers and req the body. The call is only enqueued, so this
        // method returns before any reply arrives.
        Call<ValuationVarifyThreeRes> call = api.nurseValuationSubmit(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ValuationVarifyThreeRes>(this, req, tag) {
        });
    }
}
