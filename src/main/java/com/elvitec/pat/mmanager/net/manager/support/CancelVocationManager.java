/*
 * Withdraws a leave application. init builds an AddSupportVocationReq on the leave.cancel service
 * and registers it with setBaseReq, and callers set it up through getReq. request posts it
 * asynchronously through the ApiManager proxy, decoding a GetVocationTypeRes. It shares both its
 * request and response types with AddSupportVocationManager.
 */
package com.elvitec.pat.mmanager.net.manager.support;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.support.AddSupportVocationReq;
import com.elvitec.pat.mmanager.net.res.support.GetVocationTypeRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 撤销请假申请(leaveId)
 */
public class CancelVocationManager extends MBaseAbstractManager {

    private AddSupportVocationReq req;

    public CancelVocationManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new AddSupportVocationReq();
        req.service = "smarthos.home.staff.leave.cancel";
        setBaseReq(req);
    }

    public AddSupportVocationReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        // The call goes out with the getHeadMap() headers and req as the body; the reply arrives
        // later on the listener, not as a return value.
        Call<GetVocationTypeRes> call = api.cancelVocation(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetVocationTypeRes>(this, req) {
        });
    }
}
