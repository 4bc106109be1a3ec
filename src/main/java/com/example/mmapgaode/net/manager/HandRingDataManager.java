/*
 * Fetches bracelet health data. init builds a HandRingDataReq on the bracelet.data service and
 * registers it with setBaseReq, and setCheckOther switches to the authorized service. request
 * posts through the ApiHandRing proxy rather than ApiManager, decoding a HandRingDataRes.
 */
package com.example.mmapgaode.net.manager;

import com.example.mmapgaode.net.req.HandRingDataReq;
import com.example.mmapgaode.net.res.HandRingDataRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 手环数据; setCheckOther 后按授权查看别人的
 */
public class HandRingDataManager extends MBaseAbstractManager {

    private HandRingDataReq req;

    public HandRingDataManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new HandRingDataReq();
        req.service = "smarthos.health.bracelet.data";
        setBaseReq(req);
    }

    public HandRingDataReq getReq() {
        return req;
    }

    public void setCheckOther() {
        req.service = "smarthos.health.bracelet.authorized.data";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHandRing api = retrofit.create(ApiHandRing.class);
        Call<HandRingDataRes> call = api.handRingData(getHeadMap(), req);
        // This listener also receives tag, which the staff and statistics managers do not pass on.
        call.enqueue(new MBaseResultListener<HandRingDataRes>(this, req, tag) {
        });
    }
}
