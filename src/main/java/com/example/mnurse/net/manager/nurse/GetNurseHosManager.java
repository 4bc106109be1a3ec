/*
 * Lists practice institutions (hospitals). init() prepares a NurseGetOrderListReq with the
 * hospital-list service name, and request() posts it with the shared headers and delivers a
 * GetHosRes through the listener.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.GetHosRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 执业机构(医院): onSuccessed 得到整个 GetHosRes, onFailed 得到失败原因
 */
public class GetNurseHosManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public GetNurseHosManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        // The server operation is chosen by this value in the body, because the path "./" is the
        // same for every ApiNurse method.
        req.service = "smarthos.home.nurse.hos.list";
        setBaseReq(req);
    }

    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        // This call is asynchronous; the caller learns the outcome only through the callback.
        Call<GetHosRes> call = api.getNurseHos(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetHosRes>(this, req, tag) {
        });
    }
}
