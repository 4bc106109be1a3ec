/*
 * Loads the report-interpretation list. It sends a NurseWithdrawApplicationReq, the class the
 * withdrawal and password managers also use, to the physical-list service and reads the reply as
 * PhysicalListRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseWithdrawApplicationReq;
import com.example.mnurse.net.res.nurse.PhysicalListRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 体检报告解读列表(一页): onSuccessed 得到整个 PhysicalListRes, onFailed 得到失败原因
 */
public class PhysicalListManager extends MBaseAbstractManager {

    private NurseWithdrawApplicationReq req;

    public PhysicalListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // Only the service is set here. Every other field keeps whatever default the request class
        // gives it until a caller sets it through getReq.
        req = new NurseWithdrawApplicationReq();
        req.service = "smarthos.home.nurse.physical.list";
        setBaseReq(req);
    }

    public NurseWithdrawApplicationReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<PhysicalListRes> call = api.physicalList(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<PhysicalListRes>(this, req, tag) {
        });
    }
}
