/*
 * Saves practice information by sending a NurseSaveProfessionReq to the profession-save service.
 * The reply is read as SkillRecordRes, the same response type that the certification save uses.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseSaveProfessionReq;
import com.example.mnurse.net.res.nurse.SkillRecordRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 保存执业信息: onSuccessed 得到整个 SkillRecordRes, onFailed 得到失败原因
 */
public class NurseSaveProfessionManager extends MBaseAbstractManager {

    private NurseSaveProfessionReq req;

    public NurseSaveProfessionManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // NurseSaveProfessionManagerRegister builds this same request class with a different
        // service string, so both managers accept identical fields.
        req = new NurseSaveProfessionReq();
        req.service = "smarthos.home.nurse.profession.save";
        setBaseReq(req);
    }

    public NurseSaveProfessionReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<SkillRecordRes> call = api.nurseSaveProfession(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SkillRecordRes>(this, req, tag) {
        });
    }
}
