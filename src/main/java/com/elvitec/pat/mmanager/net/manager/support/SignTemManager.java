/*
 * Records a temperature. init builds a SignTemReq on the temperature.add service and registers it
 * with setBaseReq, and callers fill it through getReq. request posts it asynchronously through the
 * ApiManager proxy, decoding a SignTemRes. setUpdate must come after init and before request for
 * the edit service to be sent.
 */
package com.elvitec.pat.mmanager.net.manager.support;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.support.SignTemReq;
import com.elvitec.pat.mmanager.net.res.support.SignTemRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 体温填报; 修改今天的记录先 setUpdate
 */
public class SignTemManager extends MBaseAbstractManager {

    private SignTemReq req;

    public SignTemManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new SignTemReq();
        req.service = "smarthos.home.staff.temperature.add";
        setBaseReq(req);
    }

    public SignTemReq getReq() {
        return req;
    }

    //修改今天的体温
    public void setUpdate() {
        // Overwrites the add service until init builds a new req; the request fields are left as
        // set.
        req.service = "smarthos.home.staff.temperature.update";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        Call<SignTemRes> call = api.signTem(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SignTemRes>(this, req) {
        });
    }
}
