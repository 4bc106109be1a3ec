/*
 * Submits a skill application. init prepares a NurseSaveSkillsReq under the skill-save service,
 * callers fill it through getReq, and request posts it through ApiNurse.nurseSaveSkillList with
 * the answer parsed as GetAllSkillRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseSaveSkillsReq;
import com.example.mnurse.net.res.nurse.GetAllSkillRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 申请技能: onSuccessed 得到整个 GetAllSkillRes, onFailed 得到失败原因
 */
public class NurseSaveSkillListManager extends MBaseAbstractManager {

    private NurseSaveSkillsReq req;

    public NurseSaveSkillListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseSaveSkillsReq();
        req.service = "smarthos.home.nurse.skill.save";
        setBaseReq(req);
    }

    public NurseSaveSkillsReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        // Retrofit.create builds a client for the ApiNurse interface on each call to request; the
        // client is not cached in a field.
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<GetAllSkillRes> call = api.nurseSaveSkillList(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetAllSkillRes>(this, req, tag) {
        });
    }
}
