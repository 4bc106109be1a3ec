/*
 * Fetches the all-data authorization list. init creates a MyDeviceReq with the list service and
 * registers it through setBaseReq. request posts it through ApiHealth with the header map and
 * hands the answer to a listener bound to this manager, req and tag. nurseCheck only rewrites the
 * service of that req, so it must come after init and before request.
 */
package com.elvitec.pat.mhealthcare.net.manager.authorize;

import com.elvitec.pat.mhealthcare.net.manager.ApiHealth;
import com.elvitec.pat.mhealthcare.net.req.MyDeviceReq;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.authorize.SearchAllDataRes;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 全部数据授权关系; nurseCheck 后为护士的
 */
public class SearchAllDataManager extends MBaseAbstractManager {

    private MyDeviceReq req;

    public SearchAllDataManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MyDeviceReq();
        req.service = "smarthos.health.authorize.all.list";
        setBaseReq(req);
    }

    public MyDeviceReq getReq() {
        return req;
    }

    public void nurseCheck() {
        // Both services use the same endpoint method and the same response type.
        req.service = "smarthos.health.authorize.nurse.all.list";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<SearchAllDataRes> call = api.searchAllData(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SearchAllDataRes>(this, req, tag) {
        });
    }
}
