/*
 * Files a cash-out application on one of two services. init sets the nurse cash-out service on a
 * NurseWithdrawApplicationReq, and setDoc swaps in the trade cash-out service on the same object.
 * request sends whichever is set through ApiNurse.nurseWithdrawApplication, reading the reply as
 * CheckPatientHistoryRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseWithdrawApplicationReq;
import com.example.mnurse.net.res.nurse.CheckPatientHistoryRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 申请提现: onSuccessed 得到整个 CheckPatientHistoryRes, onFailed 得到失败原因
 */
public class NurseWithdrawApplicationManager extends MBaseAbstractManager {

    private NurseWithdrawApplicationReq req;

    public NurseWithdrawApplicationManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseWithdrawApplicationReq();
        req.service = "smarthos.home.nurse.cashout.apply";
        setBaseReq(req);
    }

    public NurseWithdrawApplicationReq getReq() {
        return req;
    }

    //医生申请提现
    public void setDoc() {
        // Call this after init, because req is null before then, and before request. Only a new
        // init restores the nurse service.
        req.service = "smarthos.trade.cashout.register";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<CheckPatientHistoryRes> call = api.nurseWithdrawApplication(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<CheckPatientHistoryRes>(this, req, tag) {
        });
    }
}
