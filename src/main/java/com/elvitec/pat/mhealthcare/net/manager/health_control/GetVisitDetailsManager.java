/*
 * Loads one follow-up form from the health API. The request object is the form class itself,
 * GetVisitDetailsRes.GetVisitDetails, so a caller sets the identifying fields on it through
 * getReq. request() then sends it with the visit-get service and parses the reply as
 * GetVisitDetailsRes.
 */
package com.elvitec.pat.mhealthcare.net.manager.health_control;

import com.elvitec.pat.mhealthcare.net.manager.ApiHealth;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetVisitDetailsRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 一张随访表
 */
public class GetVisitDetailsManager extends MBaseAbstractManager {

    /**
     * This field is typed as the form class, which extends MBaseReq, so it can be sent like any
     * other request.
     */
    private GetVisitDetailsRes.GetVisitDetails req;

    public GetVisitDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetVisitDetailsRes.GetVisitDetails();
        req.service = "smarthos.health.manage.visit.get";
        setBaseReq(req);
    }

    public GetVisitDetailsRes.GetVisitDetails getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<GetVisitDetailsRes> call = api.getVisitDetails(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetVisitDetailsRes>(this, req, tag) {
        });
    }
}
