/*
 * Loads a physical-examination report. init builds a PhysicalExaminationReq under the
 * physical-details service and registers it with setBaseReq, and callers fill it through getReq.
 * request enqueues it through ApiNurse.physicalExaminationDetails with the reply parsed as
 * PhysicalExaminationRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.PhysicalExaminationReq;
import com.example.mnurse.net.res.nurse.PhysicalExaminationRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 体检报告: onSuccessed 得到整个 PhysicalExaminationRes, onFailed 得到失败原因
 */
public class PhysicalExaminationDetailsManager extends MBaseAbstractManager {

    private PhysicalExaminationReq req;

    public PhysicalExaminationDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // PhysicalOrderDetailsManager builds the same request class, so the same fields apply to
        // both calls.
        req = new PhysicalExaminationReq();
        req.service = "smarthos.home.nurse.physical.details";
        setBaseReq(req);
    }

    public PhysicalExaminationReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<PhysicalExaminationRes> call = api.physicalExaminationDetails(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<PhysicalExaminationRes>(this, req, tag) {
        });
    }
}
