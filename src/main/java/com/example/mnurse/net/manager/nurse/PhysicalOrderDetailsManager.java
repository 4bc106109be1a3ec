/*
 * Fetches the order behind a report interpretation. init builds a PhysicalExaminationReq with the
 * physical-order service and callers fill it through getReq. request sends it through
 * ApiNurse.physicalOrderDetails, reading the reply as PhysicalOrderDetailsRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.PhysicalExaminationReq;
import com.example.mnurse.net.res.nurse.PhysicalOrderDetailsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 体检报告解读的订单: onSuccessed 得到整个 PhysicalOrderDetailsRes, onFailed 得到失败原因
 */
public class PhysicalOrderDetailsManager extends MBaseAbstractManager {

    private PhysicalExaminationReq req;

    public PhysicalOrderDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new PhysicalExaminationReq();
        req.service = "smarthos.home.nurse.physical.order";
        setBaseReq(req);
    }

    public PhysicalExaminationReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        // request returns as soon as the call is enqueued. The reply or failure is delivered later
        // to the listener, which is given this manager, req and tag.
        Call<PhysicalOrderDetailsRes> call = api.physicalOrderDetails(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<PhysicalOrderDetailsRes>(this, req, tag) {
        });
    }
}
