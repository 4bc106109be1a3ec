/*
 * Sends the order-update request that changes an order's price, service days and service time.
 * init builds a single request object, tags it with the service name and registers it with the
 * base manager. Callers fill its fields through getReq before the request is sent.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.ChangeOrderReq;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 修改订单(单价, 服务天数, 服务时间)
 */
public class ChangeOrderManager extends MBaseAbstractManager {

    private ChangeOrderReq req;

    public ChangeOrderManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ChangeOrderReq();
        req.service = "smarthos.home.admin.order.update";
        setBaseReq(req);
    }

    public ChangeOrderReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        // The Retrofit proxy posts the header map and the request body; the empty listener
        // subclass is given this manager and the request, and it receives the asynchronous reply.
        ApiManager api = retrofit.create(ApiManager.class);
        Call<ManagerExitRes> call = api.changeOrder(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ManagerExitRes>(this, req) {
        });
    }
}
