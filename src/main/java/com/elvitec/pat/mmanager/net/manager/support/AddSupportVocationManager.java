/*
 * Submits a leave application. init builds an AddSupportVocationReq on the leave.add service and
 * registers it with setBaseReq, and callers fill it through getReq. request posts it
 * asynchronously through the ApiManager proxy, decoding a GetVocationTypeRes. Calling setUpdate
 * before request turns the same body into an edit.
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
 * 添加请假申请; 修改时先 setUpdate
 */
public class AddSupportVocationManager extends MBaseAbstractManager {

    private AddSupportVocationReq req;

    public AddSupportVocationManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new AddSupportVocationReq();
        req.service = "smarthos.home.staff.leave.add";
        setBaseReq(req);
    }

    public AddSupportVocationReq getReq() {
        return req;
    }

    //修改请假申请
    public void setUpdate() {
        // Only the service name changes; the fields set through getReq are sent unchanged, and
        // nothing here switches back to leave.add.
        req.service = "smarthos.home.staff.leave.update";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        Call<GetVocationTypeRes> call = api.addSupportVocation(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetVocationTypeRes>(this, req) {
        });
    }
}
