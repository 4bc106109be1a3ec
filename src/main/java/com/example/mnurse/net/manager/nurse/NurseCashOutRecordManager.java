/*
 * Lists withdrawal records. By default it calls "smarthos.home.nurse.cashout.list", and setDoc
 * switches to the doctor service. init creates the NurseGetOrderListReq and registers it. The
 * caller sets paging or filters through getReq, and request sends it through
 * ApiNurse.nurseCashOutRecord.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.NurseCashOutRecordRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 提现记录: onSuccessed 得到整个 NurseCashOutRecordRes, onFailed 得到失败原因
 */
public class NurseCashOutRecordManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public NurseCashOutRecordManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.cashout.list";
        setBaseReq(req);
    }

    /**
     * Returns the live request that request sends.
     */
    public NurseGetOrderListReq getReq() {
        return req;
    }

    //医生的提现记录
    public void setDoc() {
        // Overwrites init's service name, so it must come after init or it is lost.
        req.service = "smarthos.trade.cashout.list";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<NurseCashOutRecordRes> call = api.nurseCashOutRecord(getHeadMap(), req);
        // No overrides, so the reply reaches the caller through the base listener.
        call.enqueue(new MBaseResultListener<NurseCashOutRecordRes>(this, req, tag) {
        });
    }
}
