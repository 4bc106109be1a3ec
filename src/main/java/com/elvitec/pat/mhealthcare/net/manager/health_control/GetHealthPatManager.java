/*
 * Fetches a doctor's health-management service orders from the health API. It uses the plain list
 * service, or the search-list service after searchlist. Both modes send the same GetHealthPatReq
 * and parse a GetHealthPatRes.
 */
package com.elvitec.pat.mhealthcare.net.manager.health_control;

import com.elvitec.pat.mhealthcare.net.manager.ApiHealth;
import com.elvitec.pat.mhealthcare.net.req.health_control.GetHealthPatReq;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetHealthPatRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 医生的健康管理服务单; searchlist 后为按页查询
 */
public class GetHealthPatManager extends MBaseAbstractManager {

    private GetHealthPatReq req;

    public GetHealthPatManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetHealthPatReq();
        req.service = "smarthos.health.manage.order.list";
        setBaseReq(req);
    }

    public GetHealthPatReq getReq() {
        return req;
    }

    /**
     * Unlike the switch in SearchDocManager, this one is never undone: every later request() from
     * this instance uses the search-list service.
     */
    public void searchlist() {
        req.service = "smarthos.health.manage.order.search.list";
    }

    /**
     * The service name in force when this runs decides which of the two lists is requested.
     */
    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<GetHealthPatRes> call = api.getHealthPat(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetHealthPatRes>(this, req, tag) {
        });
    }
}
