/*
 * Loads one order's details, using the administrator service by default, while setSupport switches
 * the same request to the staff service. The service name is only read when request posts the
 * body, so setSupport has to be called before the request is sent.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.GetOrderDetailsReq;
import com.elvitec.pat.mmanager.net.res.GetOrderDetailsRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 订单详情; 护理楼长看时先 setSupport
 */
public class GetOrderDetailsManager extends MBaseAbstractManager {

    private GetOrderDetailsReq req;

    public GetOrderDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetOrderDetailsReq();
        req.service = "smarthos.home.admin.order.detail";
        setBaseReq(req);
    }

    public GetOrderDetailsReq getReq() {
        return req;
    }

    //护理楼长的订单详情
    public void setSupport() {
        req.service = "smarthos.home.staff.order.detail";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        Call<GetOrderDetailsRes> call = api.getOrderDetails(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetOrderDetailsRes>(this, req) {
        });
    }
}
