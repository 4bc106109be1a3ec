/*
 * Lists a staff member's leave applications. init builds a SupportInfoReq on the leave.list
 * service and registers it with setBaseReq, and callers set the staff id through getReq. request
 * posts it asynchronously through the ApiManager proxy, decoding a SupportVoListRes.
 */
package com.elvitec.pat.mmanager.net.manager.support;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.support.SupportInfoReq;
import com.elvitec.pat.mmanager.net.res.support.SupportVoListRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 请假列表
 */
public class SupportVocationManager extends MBaseAbstractManager {

    private SupportInfoReq req;

    public SupportVocationManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new SupportInfoReq();
        // Only the list comes back here; adding, editing and cancelling go through
        // AddSupportVocationManager and CancelVocationManager with another request type.
        req.service = "smarthos.home.staff.leave.list";
        setBaseReq(req);
    }

    public SupportInfoReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        Call<SupportVoListRes> call = api.supportVocation(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SupportVoListRes>(this, req) {
        });
    }
}
