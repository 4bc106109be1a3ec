/*
 * Fetches the nurse's own skills from "smarthos.home.nurse.skill.list". init builds a
 * NurseGetOrderListReq and registers it through setBaseReq. The caller may set fields through
 * getReq, and request posts that object with the header map through ApiNurse.nurseGetSkillList.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.GetSkillRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 我的技能: onSuccessed 得到整个 GetSkillRes, onFailed 得到失败原因
 */
public class NurseGetSkillListManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public NurseGetSkillListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.skill.list";
        setBaseReq(req);
    }

    /**
     * Returns the field directly; request reads this same object.
     */
    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<GetSkillRes> call = api.nurseGetSkillList(getHeadMap(), req);
        // The base listener handles the GetSkillRes reply because no method is overridden.
        call.enqueue(new MBaseResultListener<GetSkillRes>(this, req, tag) {
        });
    }
}
