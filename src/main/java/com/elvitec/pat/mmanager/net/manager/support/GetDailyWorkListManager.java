/*
 * Fetches the day-by-day work reports of one order. init builds a GetOrderDetailsReq on the
 * work.list service and registers it with setBaseReq, and callers set the order through getReq.
 * request posts it asynchronously through the ApiManager proxy, decoding a GetDailyWorkListRes.
 */
package com.elvitec.pat.mmanager.net.manager.support;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.GetOrderDetailsReq;
import com.elvitec.pat.mmanager.net.res.support.GetDailyWorkListRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 订单的日常工作汇报(按天)
 */
public class GetDailyWorkListManager extends MBaseAbstractManager {

    /**
     * Shares GetOrderDetailsReq with GetLabelDateManager; only the service name set in init tells
     * the two requests apart.
     */
    private GetOrderDetailsReq req;

    public GetDailyWorkListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetOrderDetailsReq();
        req.service = "smarthos.home.staff.work.list";
        setBaseReq(req);
    }

    public GetOrderDetailsReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        Call<GetDailyWorkListRes> call = api.getDailyWorkList(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetDailyWorkListRes>(this, req) {
        });
    }
}
