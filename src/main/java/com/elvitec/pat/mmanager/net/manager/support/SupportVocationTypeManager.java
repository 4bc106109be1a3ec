/*
 * Fetches the leave types. init builds a bare MBaseReq on the leave.type service and registers it
 * with setBaseReq. request then posts it asynchronously through the ApiManager proxy, decoding a
 * GetVocationTypeRes.
 */
package com.elvitec.pat.mmanager.net.manager.support;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.res.support.GetVocationTypeRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBaseReq;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 请假类型
 */
public class SupportVocationTypeManager extends MBaseAbstractManager {

    /**
     * A plain MBaseReq with no subclass fields, so the body holds only what MBaseReq carries,
     * including the service set in init.
     */
    private MBaseReq req;

    public SupportVocationTypeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MBaseReq();
        req.service = "smarthos.home.staff.leave.type";
        setBaseReq(req);
    }

    public MBaseReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        Call<GetVocationTypeRes> call = api.supportVocationType(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetVocationTypeRes>(this, req) {
        });
    }
}
