/*
 * Fetches the news categories: init() prepares a GetInfoByTypeReq with the news-type service name,
 * and request() posts it with the shared headers and delivers a GetNewsTypeRes to the listener.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.GetInfoByTypeReq;
import com.example.mnurse.net.res.nurse.GetNewsTypeRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 资讯类别: onSuccessed 得到整个 GetNewsTypeRes, onFailed 得到失败原因
 */
public class GetNewsTypeManager extends MBaseAbstractManager {

    private GetInfoByTypeReq req;

    public GetNewsTypeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetInfoByTypeReq();
        // Since every ApiNurse call posts to "./", this service string is the only thing
        // separating this call from the per-category listing, which uses the same request type.
        req.service = "smarthos.home.nurse.news.type";
        setBaseReq(req);
    }

    public GetInfoByTypeReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        // Retrofit builds a new ApiNurse proxy here each time request() runs.
        Call<GetNewsTypeRes> call = api.getNewsType(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetNewsTypeRes>(this, req, tag) {
        });
    }
}
