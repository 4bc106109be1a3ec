/*
 * Saves identity-card details through ApiNurse.nurseSaveCertification, with one manager serving
 * two services. init sets the ordinary save service, and setService switches the same request
 * object to the registration variant before it is sent.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseSaveCertificationReq;
import com.example.mnurse.net.res.nurse.SkillRecordRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 保存身份证信息: onSuccessed 得到整个 SkillRecordRes, onFailed 得到失败原因
 */
public class NurseSaveCertificationManager extends MBaseAbstractManager {

    private NurseSaveCertificationReq req;

    public NurseSaveCertificationManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseSaveCertificationReq();
        req.service = "smarthos.home.nurse.certification.save";
        setBaseReq(req);
    }

    public NurseSaveCertificationReq getReq() {
        return req;
    }

    //注册时保存身份证信息
    public void setService() {
        // Call this only after init, because req is null before then. Nothing switches the service
        // back, so later requests from this instance also go to the registration service.
        req.service = "smarthos.home.nurse.register.certification";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<SkillRecordRes> call = api.nurseSaveCertification(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SkillRecordRes>(this, req, tag) {
        });
    }
}
