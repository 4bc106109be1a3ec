/*
 * Loads the menu entries for the administrator home screen, using a ManagerExitReq that init tags
 * with the menu service name.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.ManagerExitReq;
import com.elvitec.pat.mmanager.net.res.ManagerManuRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 管理员首页的菜单
 */
public class ManageManuManager extends MBaseAbstractManager {

    private ManagerExitReq req;

    public ManageManuManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ManagerExitReq();
        req.service = "smarthos.home.admin.menu.list";
        // Registering the request lets the base manager work with the same object that getReq
        // hands to callers.
        setBaseReq(req);
    }

    public ManagerExitReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        // A new ApiManager proxy is created for each send; the call runs asynchronously, and the
        // anonymous listener receives the ManagerManuRes.
        ApiManager api = retrofit.create(ApiManager.class);
        Call<ManagerManuRes> call = api.manageManu(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ManagerManuRes>(this, req) {
        });
    }
}
