/*
 * Fetches a staff member's pass card. init builds a SupportInfoReq on the staff.passcard service
 * and registers it with setBaseReq, and callers set the staff id through getReq. request posts it
 * asynchronously through the ApiManager proxy, decoding a GetPassCardRes.
 */
package com.elvitec.pat.mmanager.net.manager.support;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.support.SupportInfoReq;
import com.elvitec.pat.mmanager.net.res.support.GetPassCardRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 通行码
 */
public class GetPassCardManager extends MBaseAbstractManager {

    private SupportInfoReq req;

    public GetPassCardManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new SupportInfoReq();
        req.service = "smarthos.home.staff.passcard";
        setBaseReq(req);
    }

    /**
     * Returns the field itself, not a copy, so fields set on it are what request sends; it is null
     * before init runs.
     */
    public SupportInfoReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        Call<GetPassCardRes> call = api.getPassCard(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetPassCardRes>(this, req) {
        });
    }
}
