/*
 * Accepts an order for the administrator. init builds the request object once with the accept
 * service name, and getReq exposes it so callers can fill it. request then posts it together with
 * the header map.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.ManagerAcceptReq;
import com.elvitec.pat.mmanager.net.res.ManagerJudgeFinishRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 接单
 */
public class ManagerAcceptManager extends MBaseAbstractManager {

    private ManagerAcceptReq req;

    public ManagerAcceptManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ManagerAcceptReq();
        req.service = "smarthos.home.admin.order.accept";
        setBaseReq(req);
    }

    public ManagerAcceptReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        // The reply is typed ManagerJudgeFinishRes, the same type the assess call returns, and it
        // is delivered asynchronously to the anonymous result listener.
        Call<ManagerJudgeFinishRes> call = api.managerAccept(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ManagerJudgeFinishRes>(this, req) {
        });
    }
}
