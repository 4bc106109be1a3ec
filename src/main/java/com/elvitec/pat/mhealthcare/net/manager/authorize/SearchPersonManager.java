/*
 * Looks up a person through the health API. init builds one request tagged with the person-search
 * service, and callers fill it through getReq. Each request() call sends that same object and
 * hands the SearchPersonRes result to the base listener.
 */
package com.elvitec.pat.mhealthcare.net.manager.authorize;

import com.elvitec.pat.mhealthcare.net.manager.ApiHealth;
import com.elvitec.pat.mhealthcare.net.req.MyDeviceReq;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.authorize.SearchPersonRes;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 按手机号或身份证号查人和他的设备类型
 */
public class SearchPersonManager extends MBaseAbstractManager {

    private MyDeviceReq req;

    public SearchPersonManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MyDeviceReq();
        req.service = "smarthos.health.authorize.person.search";
        setBaseReq(req);
    }

    /**
     * Returns the live request object, not a copy, so fields set on it go out with the next
     * request().
     */
    public MyDeviceReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<SearchPersonRes> call = api.searchPerson(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SearchPersonRes>(this, req, tag) {
        });
    }
}
