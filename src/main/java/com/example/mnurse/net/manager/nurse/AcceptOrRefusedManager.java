/*
 * Accepts or refuses a nursing order: init() builds an AcceptOrRefusedReq with its service name,
 * callers fill it through getReq(), and request() posts it through ApiNurse and delivers a
 * GetNewsTypeRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.AcceptOrRefusedReq;
import com.example.mnurse.net.res.nurse.GetNewsTypeRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 接单或拒单: onSuccessed 得到整个 GetNewsTypeRes, onFailed 得到失败原因
 */
public class AcceptOrRefusedManager extends MBaseAbstractManager {

    private AcceptOrRefusedReq req;

    public AcceptOrRefusedManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new AcceptOrRefusedReq();
        // Every ApiNurse method posts to the same "./" path, so this service string in the body is
        // the only thing that sets this call apart from the others.
        req.service = "smarthos.home.nurse.order.accept";
        setBaseReq(req);
    }

    public AcceptOrRefusedReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        // The reply type is GetNewsTypeRes, the same type that the news-category call declares.
        Call<GetNewsTypeRes> call = api.acceptOrRefused(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetNewsTypeRes>(this, req, tag) {
        });
    }
}
