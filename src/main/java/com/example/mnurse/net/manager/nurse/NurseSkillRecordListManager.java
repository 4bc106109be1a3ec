/*
 * Loads the list of skill-application records. init builds a NurseGetOrderListReq with the
 * skill-record service, callers fill it through getReq, and request enqueues it with the reply
 * typed as SkillRecordRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.SkillRecordRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 技能申请记录: onSuccessed 得到整个 SkillRecordRes, onFailed 得到失败原因
 */
public class NurseSkillRecordListManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public NurseSkillRecordListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // This is the same request class the certification and profession lookups use. This
        // manager differs from them in the service string and in the ApiNurse method it calls.
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.skill.record";
        setBaseReq(req);
    }

    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<SkillRecordRes> call = api.nurseSkillRecordList(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SkillRecordRes>(this, req, tag) {
        });
    }
}
