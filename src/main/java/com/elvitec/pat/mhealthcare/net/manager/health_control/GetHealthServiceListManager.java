/*
 * Fetches the follow-up visit plan of one service order from the health API. The caller sets
 * orderId and pageNum on the request from getReq, and request() sends it with the visit-list
 * service. The reply arrives as GetHealthServiceListRes, which carries a lastPage flag.
 */
package com.elvitec.pat.mhealthcare.net.manager.health_control;

import com.elvitec.pat.mhealthcare.net.manager.ApiHealth;
import com.elvitec.pat.mhealthcare.net.req.health_control.GetHealthServiceListReq;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetHealthServiceListRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 服务单的随访计划
 */
public class GetHealthServiceListManager extends MBaseAbstractManager {

    private GetHealthServiceListReq req;

    public GetHealthServiceListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetHealthServiceListReq();
        req.service = "smarthos.health.manage.visit.list";
        setBaseReq(req);
    }

    public GetHealthServiceListReq getReq() {
        return req;
    }

    /**
     * Nothing here resets pageNum, so a caller that reloads from the start must set it back
     * itself.
     */
    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<GetHealthServiceListRes> call = api.getHealthServiceList(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetHealthServiceListRes>(this, req, tag) {
        });
    }
}
