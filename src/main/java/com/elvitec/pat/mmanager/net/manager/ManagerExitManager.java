/*
 * Logs out the current user, administrators by default and staff after setSupport swaps the
 * service name. The swap only edits the request built in init, so it has to happen before request
 * runs.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.ManagerExitReq;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 退出登录; 护理楼长先 setSupport
 */
public class ManagerExitManager extends MBaseAbstractManager {

    private ManagerExitReq req;

    public ManagerExitManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ManagerExitReq();
        req.service = "smarthos.home.admin.logout";
        setBaseReq(req);
    }

    public ManagerExitReq getReq() {
        return req;
    }

    //护理楼长退出登录
    public void setSupport() {
        req.service = "smarthos.home.staff.logout";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        // The ManagerExitRes reply is delivered asynchronously to the anonymous result listener.
        Call<ManagerExitRes> call = api.managerExit(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ManagerExitRes>(this, req) {
        });
    }
}
