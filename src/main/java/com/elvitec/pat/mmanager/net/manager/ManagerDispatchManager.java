/*
 * Assigns a caregiver to an order, or, after setChange, transfers the order to another caregiver.
 * Both cases use the same request object and the same ApiManager method, and only the service name
 * differs.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.ManagerDispatchReq;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 给订单派护工; 转单先 setChange
 */
public class ManagerDispatchManager extends MBaseAbstractManager {

    private ManagerDispatchReq req;

    public ManagerDispatchManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ManagerDispatchReq();
        req.service = "smarthos.home.admin.order.dispatch";
        setBaseReq(req);
    }

    public ManagerDispatchReq getReq() {
        return req;
    }

    //转单给另一个护工
    public void setChange() {
        req.service = "smarthos.home.admin.order.change";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        Call<ManagerExitRes> call = api.managerDispatch(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ManagerExitRes>(this, req) {
        });
    }
}
