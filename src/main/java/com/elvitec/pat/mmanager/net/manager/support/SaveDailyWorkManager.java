/*
 * Saves a daily work report. init builds a SaveDailyReq on the work.save service and registers it
 * with setBaseReq, and callers fill the report through getReq. request posts it asynchronously
 * through the ApiManager proxy.
 */
package com.elvitec.pat.mmanager.net.manager.support;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.support.SaveDailyReq;
import com.elvitec.pat.mmanager.net.res.support.SignTemRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 保存日常工作汇报(文字, 语音)
 */
public class SaveDailyWorkManager extends MBaseAbstractManager {

    private SaveDailyReq req;

    public SaveDailyWorkManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new SaveDailyReq();
        req.service = "smarthos.home.staff.work.save";
        setBaseReq(req);
    }

    public SaveDailyReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        // The reply is read as SignTemRes, the same type the temperature submission uses; no
        // dedicated response type is used here.
        Call<SignTemRes> call = api.saveDailyWork(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SignTemRes>(this, req) {
        });
    }
}
