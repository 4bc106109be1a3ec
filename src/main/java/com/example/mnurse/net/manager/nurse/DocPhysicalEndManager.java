/*
 * Ends a physical-report reading. init() prepares a PhysicalExaminationReq tagged with the end
 * service, the caller fills it through getReq(), and request() posts it via ApiNurse expecting a
 * PhysicalEndRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.PhysicalExaminationReq;
import com.example.mnurse.net.res.nurse.PhysicalEndRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 结束体检报告解读: onSuccessed 得到整个 PhysicalEndRes, onFailed 得到失败原因
 */
public class DocPhysicalEndManager extends MBaseAbstractManager {

    private PhysicalExaminationReq req;

    public DocPhysicalEndManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // This request type is shared with the report-details and physical-order calls; only the
        // service name below makes this an end request.
        req = new PhysicalExaminationReq();
        req.service = "smarthos.home.nurse.physical.end";
        setBaseReq(req);
    }

    public PhysicalExaminationReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        // The listener is built with this manager, the body and the tag, so the result is routed
        // back through the base manager.
        Call<PhysicalEndRes> call = api.docPhysicalEnd(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<PhysicalEndRes>(this, req, tag) {
        });
    }
}
