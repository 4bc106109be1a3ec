/*
 * Fetches the place list for the entry and exit scan screen, using one request object that init
 * creates, tags with the place-list service and registers.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.GetManagePlaceReq;
import com.elvitec.pat.mmanager.net.res.GetManagerPlaceRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 进出扫码: 管理员所管的地点
 */
public class GetManagePlaceManager extends MBaseAbstractManager {

    private GetManagePlaceReq req;

    public GetManagePlaceManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // getReq returns this same instance, so any fields callers set on it are exactly the ones
        // that get posted.
        req = new GetManagePlaceReq();
        req.service = "smarthos.home.admin.place.list";
        setBaseReq(req);
    }

    public GetManagePlaceReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        // Posts the header map and the request asynchronously; the reply goes to the anonymous
        // listener built with this manager and the request.
        ApiManager api = retrofit.create(ApiManager.class);
        Call<GetManagerPlaceRes> call = api.getManagePlace(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetManagerPlaceRes>(this, req) {
        });
    }
}
