/*
 * Saves basic personal information. The NurseSavePrivateInfoReq built in init carries the service
 * name, callers set its fields through getReq, and request sends it with getHeadMap() as headers,
 * parsing the reply as GetChangableInfoRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseSavePrivateInfoReq;
import com.example.mnurse.net.res.nurse.GetChangableInfoRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 保存基本信息: onSuccessed 得到整个 GetChangableInfoRes, onFailed 得到失败原因
 */
public class NurseSavePrivateInfoManager extends MBaseAbstractManager {

    private NurseSavePrivateInfoReq req;

    public NurseSavePrivateInfoManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseSavePrivateInfoReq();
        req.service = "smarthos.home.nurse.info.save";
        setBaseReq(req);
    }

    public NurseSavePrivateInfoReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<GetChangableInfoRes> call = api.nurseSavePrivateInfo(getHeadMap(), req);
        // enqueue returns at once and the result reaches the listener later through Retrofit's
        // asynchronous callback. The empty anonymous subclass adds nothing to MBaseResultListener.
        call.enqueue(new MBaseResultListener<GetChangableInfoRes>(this, req, tag) {
        });
    }
}
