/*
 * Loads the institution list for the statistics screens. The body is a ManagerExitReq that init
 * tags with the statistics hospital-list service. setBaseReq registers that request, and getReq
 * returns it to callers.
 */
package com.elvitec.pat.mmanager.net.manager.pic;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.ManagerExitReq;
import com.elvitec.pat.mmanager.net.res.pic.InstitutionsRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 统计: 管理员所管的机构
 */
public class GetInstitutionsManager extends MBaseAbstractManager {

    private ManagerExitReq req;

    public GetInstitutionsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ManagerExitReq();
        req.service = "smarthos.home.admin.statistics.hospital.list";
        setBaseReq(req);
    }

    public ManagerExitReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        // A new ApiManager proxy is built for each send; the InstitutionsRes reply is delivered
        // asynchronously to the anonymous result listener, which is given this manager and the
        // request.
        ApiManager api = retrofit.create(ApiManager.class);
        Call<InstitutionsRes> call = api.getInstitutions(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<InstitutionsRes>(this, req) {
        });
    }
}
