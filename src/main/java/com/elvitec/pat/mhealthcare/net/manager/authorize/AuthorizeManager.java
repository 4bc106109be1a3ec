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
 * 把一类数据授权给别人
 */
public class AuthorizeManager extends MBaseAbstractManager {

    private SubmitApplicationReq req;

    public AuthorizeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new SubmitApplicationReq();
        req.service = "smarthos.health.authorize.grant";
        setBaseReq(req);
    }

    public SubmitApplicationReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<SearchPersonRes> call = api.authorize(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SearchPersonRes>(this, req, tag) {
        });
    }
}
