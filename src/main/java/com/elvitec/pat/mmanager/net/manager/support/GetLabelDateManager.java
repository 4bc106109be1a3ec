/*
 * Fetches the labels a work report may use. init builds a GetOrderDetailsReq on the work.label
 * service and registers it with setBaseReq, and callers fill it through getReq. request posts it
 * asynchronously through the ApiManager proxy, decoding a GetLabelDateRes.
 */
package com.elvitec.pat.mmanager.net.manager.support;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.GetOrderDetailsReq;
import com.elvitec.pat.mmanager.net.res.support.GetLabelDateRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 工作汇报可选的标签
 */
public class GetLabelDateManager extends MBaseAbstractManager {

    private GetOrderDetailsReq req;

    public GetLabelDateManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetOrderDetailsReq();
        // Fixed here, since this manager has no setter for it; another service needs another
        // manager or a write through getReq.
        req.service = "smarthos.home.staff.work.label";
        setBaseReq(req);
    }

    public GetOrderDetailsReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        Call<GetLabelDateRes> call = api.getLabelDate(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetLabelDateRes>(this, req) {
        });
    }
}
