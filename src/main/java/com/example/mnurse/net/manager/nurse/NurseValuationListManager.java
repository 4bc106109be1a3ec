/*
 * Fetches assessment forms or consent documents. init builds a NurseValuationListReq under the
 * valuation-list service and callers fill it through getReq. request posts it through
 * ApiNurse.nurseValuationList with the reply read as NurseValuationListRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseValuationListReq;
import com.example.mnurse.net.res.nurse.NurseValuationListRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 评估表或知情同意书: onSuccessed 得到整个 NurseValuationListRes, onFailed 得到失败原因
 */
public class NurseValuationListManager extends MBaseAbstractManager {

    private NurseValuationListReq req;

    public NurseValuationListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseValuationListReq();
        req.service = "smarthos.home.nurse.valuation.list";
        setBaseReq(req);
    }

    public NurseValuationListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        // A new ApiNurse client is made from the given Retrofit on each call, so the Retrofit
        // instance handed in decides the base URL and the converters.
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<NurseValuationListRes> call = api.nurseValuationList(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<NurseValuationListRes>(this, req, tag) {
        });
    }
}
