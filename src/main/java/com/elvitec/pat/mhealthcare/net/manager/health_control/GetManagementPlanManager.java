/*
 * Fetches the management plans of one member from the health API. The caller sets memberId on the
 * request from getReq, and request() sends it with the plan-list service. The GetManagementPlanRes
 * reply goes to the base listener together with the request and tag.
 */
package com.elvitec.pat.mhealthcare.net.manager.health_control;

import com.elvitec.pat.mhealthcare.net.manager.ApiHealth;
import com.elvitec.pat.mhealthcare.net.req.health_control.GetManagementPlanReq;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetManagementPlanRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 会员的管理方案
 */
public class GetManagementPlanManager extends MBaseAbstractManager {

    private GetManagementPlanReq req;

    public GetManagementPlanManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetManagementPlanReq();
        req.service = "smarthos.health.manage.plan.list";
        setBaseReq(req);
    }

    /**
     * memberId stays null until a caller sets it on this object.
     */
    public GetManagementPlanReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<GetManagementPlanRes> call = api.getManagementPlan(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetManagementPlanRes>(this, req, tag) {
        });
    }
}
