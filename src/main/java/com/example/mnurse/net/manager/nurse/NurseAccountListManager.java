/*
 * Lists payout accounts. By default it uses the nurse service "smarthos.home.nurse.account.list",
 * and setDoc switches to the doctor service. init creates the NurseWithdrawApplicationReq and
 * registers it. The caller fills it through getReq, and request sends it through
 * ApiNurse.nurseAccountList.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseWithdrawApplicationReq;
import com.example.mnurse.net.res.nurse.NurseAccountListRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 护士的收款账号: onSuccessed 得到整个 NurseAccountListRes, onFailed 得到失败原因
 */
public class NurseAccountListManager extends MBaseAbstractManager {

    private NurseWithdrawApplicationReq req;

    public NurseAccountListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseWithdrawApplicationReq();
        req.service = "smarthos.home.nurse.account.list";
        setBaseReq(req);
    }

    /**
     * Returns the live request object that request will send.
     */
    public NurseWithdrawApplicationReq getReq() {
        return req;
    }

    //医生的收款账号
    public void setDoc() {
        // Overwrites the service name that init set. Call it after init, or init's nurse service
        // name replaces it.
        req.service = "smarthos.trade.account.list";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<NurseAccountListRes> call = api.nurseAccountList(getHeadMap(), req);
        // No overrides, so the base listener handles the reply.
        call.enqueue(new MBaseResultListener<NurseAccountListRes>(this, req, tag) {
        });
    }
}
