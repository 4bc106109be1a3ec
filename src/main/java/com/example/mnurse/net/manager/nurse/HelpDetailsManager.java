/*
 * Loads the details of one news item from "smarthos.system.news.get". setDetails writes the item
 * id into the request that init built, and request posts it through ApiNurse.helpDetails. The
 * listener unwraps the MBaseResultObject wrapper and reports the outcome as one of two fixed
 * codes.
 */
package com.example.mnurse.net.manager.nurse;

import com.example.mnurse.net.req.nurse.GetInfoByTypeReq;
import com.example.mnurse.net.res.nurse.HelpDetailsRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 一篇资讯的详情(也记一次阅读): 成功 800 带 HelpDetailsRes, 失败 801
 */
public class HelpDetailsManager extends MBaseAbstractManager {
    /**
     * onDealSucceed returns this code for every incoming what value.
     */
    public static final int DETAILS_SUCCEED = 800;
    /**
     * onDealFailed returns this code for every what value and message.
     */
    public static final int DETAILS_FAILED = 801;

    private GetInfoByTypeReq req;

    public HelpDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetInfoByTypeReq();
        req.service = "smarthos.system.news.get";
        setBaseReq(req);
    }

    /**
     * @param id 资讯的 id
     */
    public void setDetails(String id) {
        // Writes into the object init created; if init runs again afterwards, that replaces req
        // and the id goes with the old object.
        req.newsId = id;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<MBaseResultObject<HelpDetailsRes>> call = api.helpDetails(getHeadMap(), req);
        // No tag is passed to this listener, unlike the other managers in this package.
        call.enqueue(new MBaseResultListener<MBaseResultObject<HelpDetailsRes>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<HelpDetailsRes>> response) {
                // Hands on the wrapper's inner obj, so the result is a HelpDetailsRes and not the
                // MBaseResultObject.
                return response.body().obj;
            }

            @Override
            public int onDealSucceed(int what) {
                return DETAILS_SUCCEED;
            }

            @Override
            public int onDealFailed(int what, String msg) {
                // msg is not used in this method; the fixed code 801 is the only failure signal
                // returned.
                return DETAILS_FAILED;
            }
        });
    }
}
