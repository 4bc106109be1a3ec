/*
 * Sends one authorization request. init creates req with a service string and registers it through
 * setBaseReq. request posts req through ApiHealth with the base class's header map and hands the
 * answer to a listener tied to this manager, req and tag. setCancelCheck changes only the service
 * of that same req, so it needs init to have run first and must come before request.
 */
package com.elvitec.pat.mhealthcare.net.manager.authorize;

import com.elvitec.pat.mhealthcare.net.manager.ApiHealth;
import com.elvitec.pat.mhealthcare.net.req.authorize.SubmitApplicationReq;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.authorize.SearchPersonRes;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 解除我给出的授权; setCancelCheck 后为不再查看别人授权给我的
 */
public class DissassociateAuthorizeManager extends MBaseAbstractManager {

    private SubmitApplicationReq req;

    public DissassociateAuthorizeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new SubmitApplicationReq();
        req.service = "smarthos.health.authorize.disassociate";
        setBaseReq(req);
    }

    public SubmitApplicationReq getReq() {
        return req;
    }

    public void setCancelCheck() {
        // The change stays for every later send from this manager, since nothing sets the service
        // back.
        req.service = "smarthos.health.authorize.check.cancel";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<SearchPersonRes> call = api.dissassociateAuthorize(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SearchPersonRes>(this, req, tag) {
        });
    }
}
