/*
 * Loads the department list of a chosen institution for the statistics screens. It uses GetDepReq,
 * the same request type as GetManageDepartManager, but init sets the statistics department service
 * instead.
 */
package com.elvitec.pat.mmanager.net.manager.pic;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.GetDepReq;
import com.elvitec.pat.mmanager.net.res.pic.DeptRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 统计: 所选机构的科室
 */
public class GetDepManager extends MBaseAbstractManager {

    private GetDepReq req;

    public GetDepManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetDepReq();
        req.service = "smarthos.home.admin.statistics.dept.list";
        setBaseReq(req);
    }

    public GetDepReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        // Calls ApiManager.getDep, whose reply type is DeptRes, rather than the scan-flow
        // department call; the call is enqueued and answered through the anonymous listener.
        ApiManager api = retrofit.create(ApiManager.class);
        Call<DeptRes> call = api.getDep(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<DeptRes>(this, req) {
        });
    }
}
