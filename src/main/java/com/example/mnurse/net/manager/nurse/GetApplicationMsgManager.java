/*
 * Fetches the explanation text for a cash-out application. init() builds a NurseGetOrderListReq
 * with the cash-out message service name, and request() posts it with the shared headers,
 * returning a GetApplicationMsgRes to the listener.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.GetApplicationMsgRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 提现申请的说明: onSuccessed 得到整个 GetApplicationMsgRes, onFailed 得到失败原因
 */
public class GetApplicationMsgManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public GetApplicationMsgManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // The order-list request type is reused here as a generic body; the many ApiNurse calls
        // that take it differ only by service name.
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.cashout.msg";
        setBaseReq(req);
    }

    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        // All ApiNurse endpoints share the "./" path, so the service field set in init() decides
        // what the server returns.
        Call<GetApplicationMsgRes> call = api.getApplicationMsg(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetApplicationMsgRes>(this, req, tag) {
        });
    }
}
