/*
 * Saves a follow-up form through the health API, either as a new form or, after setUpdate, as a
 * change to an existing one. The caller fills the form from getReq, and request() sends the whole
 * object. The base listener reads the reply as GetVisitTypeRes.
 */
package com.elvitec.pat.mhealthcare.net.manager.health_control;

import com.elvitec.pat.mhealthcare.net.manager.ApiHealth;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetVisitDetailsRes;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetVisitTypeRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 新增随访表; setUpdate 后为修改
 */
public class SaveVisitDetailsManager extends MBaseAbstractManager {

    private GetVisitDetailsRes.GetVisitDetails req;

    public SaveVisitDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetVisitDetailsRes.GetVisitDetails();
        req.service = "smarthos.health.manage.visit.save";
        setBaseReq(req);
    }

    public GetVisitDetailsRes.GetVisitDetails getReq() {
        return req;
    }

    /**
     * This switch lasts for the life of the instance, because no code here switches back to the
     * save service; use a fresh manager to add a new form.
     */
    public void setUpdate() {
        req.service = "smarthos.health.manage.visit.update";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<GetVisitTypeRes> call = api.saveVisitDetails(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetVisitTypeRes>(this, req, tag) {
        });
    }
}
