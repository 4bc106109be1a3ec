/*
 * Refunds an order in full or in part. init already selects the full-refund service, so setAll
 * only matters after setPart has been called on the same manager. setPart switches the request to
 * a partial refund by days.
 */
package com.elvitec.pat.mmanager.net.manager;

import com.elvitec.pat.mmanager.net.req.RefundOrderReq;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 退款: setAll 全额, setPart 按天数部分退款
 */
public class RefundOrderManager extends MBaseAbstractManager {

    private RefundOrderReq req;

    public RefundOrderManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new RefundOrderReq();
        req.service = "smarthos.home.admin.order.refund.all";
        setBaseReq(req);
    }

    public RefundOrderReq getReq() {
        return req;
    }

    //全额退款
    public void setAll() {
        req.service = "smarthos.home.admin.order.refund.all";
    }

    //按天数部分退款
    public void setPart() {
        req.service = "smarthos.home.admin.order.refund.part";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        Call<ManagerExitRes> call = api.refundOrder(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ManagerExitRes>(this, req) {
        });
    }
}
