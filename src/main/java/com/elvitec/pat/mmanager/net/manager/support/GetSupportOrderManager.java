/*
 * Fetches a staff member's order records. init builds a SupportInfoReq on the staff.order.list
 * service and registers it with setBaseReq, and callers set the staff id through getReq. request
 * posts it asynchronously through the ApiManager proxy, decoding a GetOrderListRes.
 */
package com.elvitec.pat.mmanager.net.manager.support;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.support.SupportInfoReq;
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 护理楼长的工作记录(订单)
 */
public class GetSupportOrderManager extends MBaseAbstractManager {

    private SupportInfoReq req;

    public GetSupportOrderManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new SupportInfoReq();
        req.service = "smarthos.home.staff.order.list";
        setBaseReq(req);
    }

    public SupportInfoReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        // The body is the staff-only SupportInfoReq, while the reply is read as the general
        // GetOrderListRes.
        Call<GetOrderListRes> call = api.getSupportOrder(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetOrderListRes>(this, req) {
        });
    }
}
