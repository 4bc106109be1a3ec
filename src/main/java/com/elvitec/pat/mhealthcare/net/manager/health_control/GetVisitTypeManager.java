/*
 * Fetches the list of follow-up form types from the health API. The request is a bare MBaseReq,
 * and this class sets nothing on it beyond the service name. request() sends it, and the
 * GetVisitTypeRes reply goes to the base listener.
 */
package com.elvitec.pat.mhealthcare.net.manager.health_control;

import com.elvitec.pat.mhealthcare.net.manager.ApiHealth;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetVisitTypeRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBaseReq;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 随访表的类型
 */
public class GetVisitTypeManager extends MBaseAbstractManager {

    private MBaseReq req;

    public GetVisitTypeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MBaseReq();
        req.service = "smarthos.health.manage.visit.type.list";
        setBaseReq(req);
    }

    public MBaseReq getReq() {
        return req;
    }

    /**
     * Each call enqueues a fresh Call on the same request, so the list can be reloaded by calling
     * request() again.
     */
    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<GetVisitTypeRes> call = api.getVisitType(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetVisitTypeRes>(this, req, tag) {
        });
    }
}
