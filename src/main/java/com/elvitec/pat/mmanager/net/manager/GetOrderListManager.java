/*
 * Pages through orders filtered by status, time or name. The request starts with the general list
 * service, and setDispatch or setChange replace that service name. Because each method overwrites
 * the same field, whichever one was called last decides the endpoint.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.GetOrderListReq;
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 订单列表(按状态, 时间, 姓名筛选, 分页); 派单管理先 setDispatch, 转单再 setChange
 */
public class GetOrderListManager extends MBaseAbstractManager {

    private GetOrderListReq req;

    public GetOrderListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new GetOrderListReq();
        req.service = "smarthos.home.admin.order.list";
        setBaseReq(req);
    }

    public GetOrderListReq getReq() {
        return req;
    }

    //待派单的订单
    public void setDispatch() {
        req.service = "smarthos.home.admin.order.dispatch.list";
    }

    //可转单的订单
    public void setChange() {
        req.service = "smarthos.home.admin.order.change.list";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        // All three service names go through the same ApiManager method and expect the same
        // GetOrderListRes reply.
        ApiManager api = retrofit.create(ApiManager.class);
        Call<GetOrderListRes> call = api.getOrderList(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetOrderListRes>(this, req) {
        });
    }
}
