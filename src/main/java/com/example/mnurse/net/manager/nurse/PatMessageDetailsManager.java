/*
 * Fetches one push message. init builds a PatMessageReq with the push-get service, and request
 * sends it through ApiNurse.patMessageDetails and reads the reply as PatMessageDetailsRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.req.message.PatMessageReq;
import com.example.mnurse.net.res.nurse.PatMessageDetailsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 一条推送消息: onSuccessed 得到整个 PatMessageDetailsRes, onFailed 得到失败原因
 */
public class PatMessageDetailsManager extends MBaseAbstractManager {

    private PatMessageReq req;

    public PatMessageDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // This is the only request type in these managers taken from modulebase rather than this
        // module's req package, so its fields are defined by that class.
        req = new PatMessageReq();
        req.service = "smarthos.home.nurse.push.get";
        setBaseReq(req);
    }

    public PatMessageReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<PatMessageDetailsRes> call = api.patMessageDetails(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<PatMessageDetailsRes>(this, req, tag) {
        });
    }
}
