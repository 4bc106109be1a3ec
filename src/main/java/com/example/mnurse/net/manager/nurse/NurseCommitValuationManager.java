/*
 * Submits an assessment or consent form through "smarthos.home.nurse.valuation.commit". init
 * builds a ToolsDetailsReq and registers it with setBaseReq. The caller fills in the form contents
 * through getReq, and request posts them through ApiNurse.nurseCommitValuation.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.ToolsDetailsReq;
import com.example.mnurse.net.res.nurse.ToolDetailsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 提交评估或知情同意书: onSuccessed 得到整个 ToolDetailsRes, onFailed 得到失败原因
 */
public class NurseCommitValuationManager extends MBaseAbstractManager {

    private ToolsDetailsReq req;

    public NurseCommitValuationManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ToolsDetailsReq();
        req.service = "smarthos.home.nurse.valuation.commit";
        setBaseReq(req);
    }

    /**
     * Returns the field itself, so content set here is what request posts.
     */
    public ToolsDetailsReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<ToolDetailsRes> call = api.nurseCommitValuation(getHeadMap(), req);
        // The reply is typed ToolDetailsRes, and the base listener handles it unchanged.
        call.enqueue(new MBaseResultListener<ToolDetailsRes>(this, req, tag) {
        });
    }
}
