/*
 * Requests staff in-and-out figures. init builds a PayStatisticDataReq fixed to the staff.inout
 * service and registers it with setBaseReq, and callers fill its fields through getReq. request
 * posts it asynchronously through the ApiManager proxy, expecting a SupportPersonInOrOutRes. It
 * reuses the statistics request type but has no setType, so its service stays fixed.
 */
package com.elvitec.pat.mmanager.net.manager.pic;

import com.elvitec.pat.mmanager.net.manager.ApiManager;
import com.elvitec.pat.mmanager.net.req.pic.PayStatisticDataReq;
import com.elvitec.pat.mmanager.net.res.pic.SupportPersonInOrOutRes;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 护工和月嫂的人员流动(按月/年)
 */
public class SupportPersonInOrOutManager extends MBaseAbstractManager {

    /**
     * Built in init and null until then, so getReq before init returns null.
     */
    private PayStatisticDataReq req;

    public SupportPersonInOrOutManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new PayStatisticDataReq();
        req.service = "smarthos.home.admin.statistics.staff.inout";
        setBaseReq(req);
    }

    public PayStatisticDataReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiManager api = retrofit.create(ApiManager.class);
        Call<SupportPersonInOrOutRes> call = api.supportPersonInOrOut(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SupportPersonInOrOutRes>(this, req) {
        });
    }
}
