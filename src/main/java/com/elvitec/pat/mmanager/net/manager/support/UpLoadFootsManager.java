/*
 * Uploads a footprint record. init builds an UpLoadFootReq on the foot.save service and registers
 * it with setBaseReq, and callers fill it through getReq. request posts it asynchronously through
 * the ApiManager proxy.
 */
package com.elvitec.pat.mmanager.net.manager.support;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.support.UpLoadFootReq;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 上传步数和位置(足迹)
 */
public class UpLoadFootsManager extends MBaseAbstractManager {

    private UpLoadFootReq req;

    public UpLoadFootsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new UpLoadFootReq();
        req.service = "smarthos.home.staff.foot.save";
        setBaseReq(req);
    }

    public UpLoadFootReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        // The reply is decoded as ManagerExitRes rather than a footprint-specific type.
        Call<ManagerExitRes> call = api.upLoadFoots(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ManagerExitRes>(this, req) {
        });
    }
}
