/*
 * Requests the SMS code for identity verification. It sends a ValuationVarifyThreeReq to the
 * auth-code-send service and parses the reply as ValuationVarifyMsgRes. The phone and three-factor
 * managers use the same request type with different service names.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.ValuationVarifyThreeReq;
import com.example.mnurse.net.res.nurse.ValuationVarifyMsgRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 身份验证的短信验证码: onSuccessed 得到整个 ValuationVarifyMsgRes, onFailed 得到失败原因
 */
public class NurseValuationVarifyMsgManager extends MBaseAbstractManager {

    private ValuationVarifyThreeReq req;

    public NurseValuationVarifyMsgManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // The service name sits under the sign prefix rather than home.nurse, yet the call still
        // goes through ApiNurse.
        req = new ValuationVarifyThreeReq();
        req.service = "smarthos.sign.user.auth.code.send";
        setBaseReq(req);
    }

    public ValuationVarifyThreeReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<ValuationVarifyMsgRes> call = api.nurseValuationVarifyMsg(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ValuationVarifyMsgRes>(this, req, tag) {
        });
    }
}
