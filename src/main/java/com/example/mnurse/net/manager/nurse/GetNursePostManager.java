/*
 * Lists nurse posts: init() builds a NurseGetOrderListReq with the post-list service name, callers
 * adjust it through getReq(), and request() posts it via ApiNurse, expecting a GetNurseTitleRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.GetNurseTitleRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 护士职务: onSuccessed 得到整个 GetNurseTitleRes, onFailed 得到失败原因
 */
public class GetNursePostManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public GetNursePostManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        // The nurse-title call declares the same GetNurseTitleRes reply, so this service name is
        // what decides whether posts or titles come back.
        req.service = "smarthos.home.nurse.post.list";
        setBaseReq(req);
    }

    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        // The body object is the one set with setBaseReq in init(), so the base class and this
        // call share the same instance.
        Call<GetNurseTitleRes> call = api.getNursePost(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetNurseTitleRes>(this, req, tag) {
        });
    }
}
