/*
 * Runs the phone-number real-name check. init creates a ValuationVarifyThreeReq with the
 * auth-phone service and callers fill it through getReq. request sends it through
 * ApiNurse.nurseValuationVarifyPhone and parses the reply as ValuationVarifyThreeRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.ValuationVarifyThreeReq;
import com.example.mnurse.net.res.nurse.ValuationVarifyThreeRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 手机号实名验证: onSuccessed 得到整个 ValuationVarifyThreeRes, onFailed 得到失败原因
 */
public class NurseValuationVarifyPhoneManager extends MBaseAbstractManager {

    private ValuationVarifyThreeReq req;

    public NurseValuationVarifyPhoneManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ValuationVarifyThreeReq();
        req.service = "smarthos.sign.user.auth.phone";
        setBaseReq(req);
    }

    /**
     * Returns the same object that request will send, so set its fields before request runs.
     */
    public ValuationVarifyThreeReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<ValuationVarifyThreeRes> call = api.nurseValuationVarifyPhone(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ValuationVarifyThreeRes>(this, req, tag) {
        });
    }
}
