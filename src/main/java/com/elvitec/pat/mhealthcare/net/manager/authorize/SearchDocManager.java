/*
 * Sends a doctor search to the health API, or a nurse search for one call, using a single reusable
 * request whose service name picks the search. Callers fill the request through getReq, may call
 * searchNurse, then trigger request. The reply is parsed as SearchDocRes and handed to the base
 * listener.
 */
package com.elvitec.pat.mhealthcare.net.manager.authorize;

import com.elvitec.pat.mhealthcare.net.manager.ApiHealth;
import com.elvitec.pat.mhealthcare.net.req.MyDeviceReq;
import com.elvitec.pat.mhealthcare.net.res.authorize.SearchDocRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 按姓名查医生; searchNurse 后的下一次查护士
 */
public class SearchDocManager extends MBaseAbstractManager {

    private MyDeviceReq req;

    public SearchDocManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MyDeviceReq();
        req.service = "smarthos.health.authorize.doc.search";
        setBaseReq(req);
    }

    public MyDeviceReq getReq() {
        return req;
    }

    /**
     * This affects only the next request(), because request() puts the doctor-search service back
     * right after enqueuing.
     */
    public void searchNurse() {
        req.service = "smarthos.health.authorize.nurse.search";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<SearchDocRes> call = api.searchDoc(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SearchDocRes>(this, req, tag) {
        });
        req.service = "smarthos.health.authorize.doc.search";
    }
}
