/*
 * Sends one operations-statistics request. init builds a single PayStatisticDataReq on the
 * operation service and registers it with setBaseReq. Callers fill it through getReq or pick
 * another report with setType. request then posts it asynchronously through Retrofit's ApiManager
 * proxy, decoding a PayStatisticDataRes.
 */
package com.elvitec.pat.mmanager.net.manager.pic;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.pic.PayStatisticDataReq;
import com.elvitec.pat.mmanager.net.res.pic.PayStatisticDataRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 运营分析; setType 选某项分析
 */
public class PayStatisticDataManager extends MBaseAbstractManager {

    private PayStatisticDataReq req;

    public PayStatisticDataManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new PayStatisticDataReq();
        req.service = "smarthos.home.admin.statistics.operation";
        setBaseReq(req);
    }

    public PayStatisticDataReq getReq() {
        return req;
    }

    //"1" 收入, "2" 项目, "3" 科室, "4" 雇员, "5" 工时, "6" 评价, "7" 服务明细的订单量, "8" 科室的支付金额, "9" 科室的订单量
    public void setType(String type) {
        // Replaces the whole service name, so the operation default is lost. For example, type "3"
        // gives smarthos.home.admin.statistics.3, and a null type gives the suffix null. req is
        // null until init runs.
        req.service = "smarthos.home.admin.statistics." + type;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        Call<PayStatisticDataRes> call = api.payStatisticData(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<PayStatisticDataRes>(this, req) {
        });
    }
}
