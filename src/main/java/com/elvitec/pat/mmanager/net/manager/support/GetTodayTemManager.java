/*
 * Fetches today's temperature entry. init builds a SignTemReq on the temperature.today service and
 * registers it with setBaseReq, and callers fill it through getReq. request posts it
 * asynchronously through the ApiManager proxy, decoding a GetTemRes.
 */
package com.elvitec.pat.mmanager.net.manager.support;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.support.SignTemReq;
import com.elvitec.pat.mmanager.net.res.support.GetTemRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 今天填报的体温
 */
public class GetTodayTemManager extends MBaseAbstractManager {

    /**
     * The same request type SignTemManager uses for adding or updating; here only the service
     * differs.
     */
    private SignTemReq req;

    public GetTodayTemManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new SignTemReq();
        req.service = "smarthos.home.staff.temperature.today";
        setBaseReq(req);
    }

    public SignTemReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        Call<GetTemRes> call = api.getTodayTem(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetTemRes>(this, req) {
        });
    }
}
