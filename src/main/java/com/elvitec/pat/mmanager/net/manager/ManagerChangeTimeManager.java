/*
 * Changes an order's service time. init creates one request object with the time-update service
 * name and registers it through setBaseReq. Callers reach that object through getReq, and request
 * sends it.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.ManagerChangeTimeReq;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 修改服务时间
 */
public class ManagerChangeTimeManager extends MBaseAbstractManager {

    private ManagerChangeTimeReq req;

    public ManagerChangeTimeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ManagerChangeTimeReq();
        req.service = "smarthos.home.admin.order.time.update";
        setBaseReq(req);
    }

    public ManagerChangeTimeReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        // The post carries the header map from the base manager; enqueue runs the call
        // asynchronously and hands the ManagerExitRes to the anonymous listener.
        ApiManager api = retrofit.create(ApiManager.class);
        Call<ManagerExitRes> call = api.managerChangeTime(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ManagerExitRes>(this, req) {
        });
    }
}
