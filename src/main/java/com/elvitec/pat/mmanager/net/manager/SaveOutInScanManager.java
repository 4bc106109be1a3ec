/*
 * Saves one entry or exit scan record. init creates the request with the save service name and
 * registers it. Callers fill it through getReq before request posts it.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.SaveOutInReq;
import com.elvitec.pat.mmanager.net.res.SaveOutRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 保存进出扫码的记录
 */
public class SaveOutInScanManager extends MBaseAbstractManager {

    private SaveOutInReq req;

    public SaveOutInScanManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new SaveOutInReq();
        req.service = "smarthos.home.admin.outin.save";
        setBaseReq(req);
    }

    public SaveOutInReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        // The SaveOutRes reply comes back asynchronously through the anonymous result listener
        // created with this manager and the request.
        Call<SaveOutRes> call = api.saveOutInScan(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SaveOutRes>(this, req) {
        });
    }
}
