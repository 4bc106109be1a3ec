/*
 * Lists hospital departments. init() builds a NurseGetOrderListReq with the department-list
 * service name, callers may set fields through getReq(), and request() posts the body via ApiNurse
 * and returns a GetDepartmentRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.GetDepartmentRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 医院的科室: onSuccessed 得到整个 GetDepartmentRes, onFailed 得到失败原因
 */
public class GetNurseDepartmentManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public GetNurseDepartmentManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        // This service string picks the department list; ApiNurse's shared "./" path cannot tell
        // the calls apart.
        req.service = "smarthos.home.nurse.depart.list";
        setBaseReq(req);
    }

    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        // The registration base-info save declares the same GetDepartmentRes reply type as this
        // call.
        Call<GetDepartmentRes> call = api.getNurseDepartment(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<GetDepartmentRes>(this, req, tag) {
        });
    }
}
