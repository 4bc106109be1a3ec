/*
 * Fetches a doctor's members from the health API, one page at a time. Callers set docId and
 * pageNum on the request from getReq, and request() sends it with the member-list service. The
 * GetHealthPatVipRes reply carries lastPage, which tells the caller when to stop paging.
 */
package com.elvitec.pat.mhealthcare.net.manager.health_control;

import com.elvitec.pat.mhealthcare.net.manager.ApiHealth;
import com.elvitec.pat.mhealthcare.net.req.health_control.GetHealthPatReq;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetHealthPatVipRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 医生的会员
 */
public class GetHealthPatVipManager extends MBaseAbstractManager {

    private GetHealthPatReq req;

    public GetHealthPatVipManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetHealthPatReq();
        req.service = "smarthos.health.manage.member.list";
        setBaseReq(req);
    }

    /**
     * The same object is sent each time, so paging means raising pageNum on it and calling
     * request() again.
     */
    public GetHealthPatReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHealth api = retrofit.create(ApiHealth.class);
        Call<GetHealthPatVipRes> call = api.getHealthPatVip(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetHealthPatVipRes>(this, req, tag) {
        });
    }
}
