/*
 * Fetches the status and other options offered as order filters. It uses ManagerExitReq as its
 * request type, and init gives that request its own search-key service name and registers it with
 * setBaseReq.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.ManagerExitReq;
import com.elvitec.pat.mmanager.net.res.GetSearchKeyRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 订单筛选用的状态等选项
 */
public class GetSearchKeyManager extends MBaseAbstractManager {

    private ManagerExitReq req;

    public GetSearchKeyManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ManagerExitReq();
        req.service = "smarthos.home.admin.order.searchkey";
        setBaseReq(req);
    }

    public ManagerExitReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        // Sends the call asynchronously; the GetSearchKeyRes reply reaches the anonymous result
        // listener built with this manager and the request.
        ApiManager api = retrofit.create(ApiManager.class);
        Call<GetSearchKeyRes> call = api.getSearchKey(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetSearchKeyRes>(this, req) {
        });
    }
}
