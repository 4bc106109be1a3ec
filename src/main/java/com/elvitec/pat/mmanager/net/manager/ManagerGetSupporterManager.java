/*
 * Lists caregivers who can take an order, or, after setChange, those eligible for a transfer. Both
 * cases share one request object and one ApiManager method, and differ only in the service name
 * written into the request.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.ManagerGetSupporterReq;
import com.elvitec.pat.mmanager.net.res.ManagerGetSupporterRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 可派单的护工; 转单先 setChange
 */
public class ManagerGetSupporterManager extends MBaseAbstractManager {

    private ManagerGetSupporterReq req;

    public ManagerGetSupporterManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ManagerGetSupporterReq();
        req.service = "smarthos.home.admin.staff.list";
        setBaseReq(req);
    }

    public ManagerGetSupporterReq getReq() {
        return req;
    }

    //可转单的护工
    public void setChange() {
        req.service = "smarthos.home.admin.staff.change.list";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        // The asynchronous reply, a ManagerGetSupporterRes, goes to the anonymous result listener.
        Call<ManagerGetSupporterRes> call = api.managerGetSupporter(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ManagerGetSupporterRes>(this, req) {
        });
    }
}
