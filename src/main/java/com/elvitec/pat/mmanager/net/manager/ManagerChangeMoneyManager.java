/*
 * Updates an order's price to the discounted amount. init creates the request, sets the
 * price-update service and registers it with the base manager. Callers fill the request through
 * getReq, and request posts it.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.ManagerChangeMoneyReq;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 修改订单价格(优惠后的价格)
 */
public class ManagerChangeMoneyManager extends MBaseAbstractManager {

    private ManagerChangeMoneyReq req;

    public ManagerChangeMoneyManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ManagerChangeMoneyReq();
        req.service = "smarthos.home.admin.order.price.update";
        setBaseReq(req);
    }

    public ManagerChangeMoneyReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        // The reply has the same ManagerExitRes type as logout and the other update calls; the
        // call is enqueued, so the result arrives later through the anonymous listener.
        Call<ManagerExitRes> call = api.managerChangeMoney(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ManagerExitRes>(this, req) {
        });
    }
}
