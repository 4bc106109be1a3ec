/*
 * Sends one order-details request. init builds an OrderDetailsReq labelled with its service name
 * and registers it through setBaseReq. Callers fill its fields through getReq, and request posts
 * it through the ApiNurse interface, handing the reply to an MBaseResultListener.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.OrderDetailsReq;
import com.example.mnurse.net.res.nurse.GetOrderDetailsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 订单详情: onSuccessed 得到整个 GetOrderDetailsRes, onFailed 得到失败原因
 */
public class NurseOrderDetailsManager extends MBaseAbstractManager {

    /**
     * Null until init runs. After that, every request call sends this same object, so fields set
     * on it persist from one call to the next.
     */
    private OrderDetailsReq req;

    public NurseOrderDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new OrderDetailsReq();
        req.service = "smarthos.home.nurse.order.details";
        setBaseReq(req);
    }

    public OrderDetailsReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<GetOrderDetailsRes> call = api.nurseOrderDetails(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetOrderDetailsRes>(this, req, tag) {
        });
    }
}
