/*
 * Sends the base-info save made during registration. init creates one SaveNurseBaseInfoReq, gives
 * it a fixed service string and registers it with setBaseReq. Callers fill that object through
 * getReq. request builds the ApiNurse proxy from the given Retrofit and queues an asynchronous
 * call that parses replies as GetDepartmentRes and passes them to an MBaseResultListener built
 * from this manager, the same req and the tag.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.SaveNurseBaseInfoReq;
import com.example.mnurse.net.res.nurse.GetDepartmentRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 注册时保存基本信息: onSuccessed 得到整个 GetDepartmentRes, onFailed 得到失败原因
 */
public class SaveNurseBaseInfoManager extends MBaseAbstractManager {

    /**
     * Only init assigns this field, so getReq returns null and request would pass null until init
     * has run.
     */
    private SaveNurseBaseInfoReq req;

    public SaveNurseBaseInfoManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new SaveNurseBaseInfoReq();
        // The same object is both registered as the base request and sent as the call body, so
        // fields set through getReq go out with the call.
        req.service = "smarthos.home.nurse.baseinfo.save";
        setBaseReq(req);
    }

    public SaveNurseBaseInfoReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<GetDepartmentRes> call = api.saveNurseBaseInfo(getHeadMap(), req);
        // The anonymous subclass overrides nothing; all reply handling comes from
        // MBaseResultListener.
        call.enqueue(new MBaseResultListener<GetDepartmentRes>(this, req, tag) {
        });
    }
}
