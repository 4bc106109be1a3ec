/*
 * Fetches the nurse's orders from "smarthos.home.nurse.order.list". init creates and registers a
 * NurseGetOrderListReq. The caller sets paging and filters through getReq before each call, and
 * request sends that same object through ApiNurse.nurseGetOrderList.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.GetOrderListRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 护士的订单(一页): onSuccessed 得到整个 GetOrderListRes, onFailed 得到失败原因
 */
public class NurseGetOrderListManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public NurseGetOrderListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.order.list";
        setBaseReq(req);
    }

    /**
     * Returns the field, so a page set here is the page requested next.
     */
    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<GetOrderListRes> call = api.nurseGetOrderList(getHeadMap(), req);
        // The listener overrides nothing, so the base class delivers the GetOrderListRes.
        call.enqueue(new MBaseResultListener<GetOrderListRes>(this, req, tag) {
        });
    }
}
