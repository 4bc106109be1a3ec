/*
 * Submits an assessment of an order. init creates the request with the assess service name and
 * registers it through setBaseReq. Callers fill it through getReq before request posts it.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.ManagerJudgeReq;
import com.elvitec.pat.mmanager.net.res.ManagerJudgeFinishRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 评估订单
 */
public class ManagerJudgeFinishManager extends MBaseAbstractManager {

    private ManagerJudgeReq req;

    public ManagerJudgeFinishManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ManagerJudgeReq();
        req.service = "smarthos.home.admin.order.assess";
        setBaseReq(req);
    }

    public ManagerJudgeReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        // Shares the ManagerJudgeFinishRes reply type with the accept call; the result reaches the
        // anonymous listener asynchronously.
        Call<ManagerJudgeFinishRes> call = api.managerJudgeFinish(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ManagerJudgeFinishRes>(this, req) {
        });
    }
}
