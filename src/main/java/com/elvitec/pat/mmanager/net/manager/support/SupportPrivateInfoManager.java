/*
 * Fetches a staff member's own profile. init builds a SupportInfoReq on the staff.info service and
 * registers it with setBaseReq, and callers set the staff id through getReq. request posts it
 * asynchronously through the ApiManager proxy.
 */
package com.elvitec.pat.mmanager.net.manager.support;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.support.SupportInfoReq;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.nurse.SupportLoginRes;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 护理楼长的个人信息
 */
public class SupportPrivateInfoManager extends MBaseAbstractManager {

    private SupportInfoReq req;

    public SupportPrivateInfoManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new SupportInfoReq();
        req.service = "smarthos.home.staff.info";
        setBaseReq(req);
    }

    public SupportInfoReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        // The reply is read as SupportLoginRes from modulebase, a type from outside this package,
        // not a profile-specific one.
        Call<SupportLoginRes> call = api.supportPrivateInfo(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SupportLoginRes>(this, req) {
        });
    }
}
