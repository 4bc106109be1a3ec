/*
 * Requests the department list for the selected hospital in the entry and exit scan flow. init
 * creates the single request object with its service name and registers it through setBaseReq.
 * getReq returns that object, so callers can fill its fields before sending.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.GetDepReq;
import com.elvitec.pat.mmanager.net.res.GetManagerDepRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 进出扫码: 所选医院的科室(病区)
 */
public class GetManageDepartManager extends MBaseAbstractManager {

    private GetDepReq req;

    public GetManageDepartManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetDepReq();
        req.service = "smarthos.home.admin.hospital.dept.list";
        setBaseReq(req);
    }

    public GetDepReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        // retrofit.create builds an ApiManager proxy on every send; the call is enqueued, so the
        // reply arrives asynchronously through the anonymous result listener.
        ApiManager api = retrofit.create(ApiManager.class);
        Call<GetManagerDepRes> call = api.getManageDepart(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetManagerDepRes>(this, req) {
        });
    }
}
