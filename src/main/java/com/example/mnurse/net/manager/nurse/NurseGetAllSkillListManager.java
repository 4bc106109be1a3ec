/*
 * Fetches the full skill catalogue from "smarthos.home.nurse.skill.all". init creates and
 * registers a NurseGetOrderListReq. The caller may set fields through getReq, and request sends
 * that object with the header map through ApiNurse.nurseGetAllSkillList.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.GetAllSkillRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 全部技能: onSuccessed 得到整个 GetAllSkillRes, onFailed 得到失败原因
 */
public class NurseGetAllSkillListManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public NurseGetAllSkillListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.skill.all";
        setBaseReq(req);
    }

    /**
     * Returns the live request object that request sends.
     */
    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<GetAllSkillRes> call = api.nurseGetAllSkillList(getHeadMap(), req);
        // The base listener handles the GetAllSkillRes reply because no method is overridden here.
        call.enqueue(new MBaseResultListener<GetAllSkillRes>(this, req, tag) {
        });
    }
}
