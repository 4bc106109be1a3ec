/*
 * Fetches news items for one column from "smarthos.home.nurse.news.list". init creates a
 * GetInfoByTypeReq and registers it through setBaseReq. Callers set the column and paging fields
 * through getReq, and request sends that object through ApiNurse.mDocHosNews.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.GetInfoByTypeReq;
import com.example.mnurse.net.res.nurse.GetNewsByTypeRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 一个栏目的资讯(一页), 成功 300 带 GetNewsByTypeRes: onSuccessed 得到整个 GetNewsByTypeRes, onFailed 得到失败原因
 */
public class MDocHosNewsManager extends MBaseAbstractManager {

    private GetInfoByTypeReq req;

    public MDocHosNewsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetInfoByTypeReq();
        req.service = "smarthos.home.nurse.news.list";
        setBaseReq(req);
    }

    /**
     * This is the same object request sends, so changes made before each call go out with that
     * call.
     */
    public GetInfoByTypeReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<GetNewsByTypeRes> call = api.mDocHosNews(getHeadMap(), req);
        // Nothing is overridden, so the reply is dispatched by the base listener, using this
        // manager, req and tag.
        call.enqueue(new MBaseResultListener<GetNewsByTypeRes>(this, req, tag) {
        });
    }
}
