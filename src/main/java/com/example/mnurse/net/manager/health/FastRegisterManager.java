/*
 * Registers a new user in one step: init() prepares a FastRegisterReq tagged with its service
 * name, the caller fills it through getReq(), and request() posts it with the shared headers and
 * reports back through the listener.
 */
package com.example.mnurse.net.manager.health;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.health.FastRegisterReq;
import com.example.mnurse.net.res.health.SearchPatRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 快捷注册新用户: onSuccessed 得到整个 SearchPatRes, onFailed 得到失败原因
 */
public class FastRegisterManager extends MBaseAbstractManager {

    /**
     * Set in init(). request() sends this exact object, so any field the caller changes after
     * getReq() and before sending is included.
     */
    private FastRegisterReq req;

    public FastRegisterManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new FastRegisterReq();
        req.service = "smarthos.health.pat.register";
        setBaseReq(req);
    }

    public FastRegisterReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        // getHeadMap() supplies the headers on each call, and req is passed in as the body,
        // without being copied.
        Call<SearchPatRes> call = api.fastRegister(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SearchPatRes>(this, req, tag) {
        });
    }
}
