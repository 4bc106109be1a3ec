/*
 * Sends the same login call as LoginManager: same endpoint, request type and result handling. init
 * creates and registers one LoginBeanReq. setData fills its mobile and password, and request sends
 * it asynchronously. Because setData and request both use the object made in init, init must have
 * run first.
 */
package com.ralritia.nursetodoor.net.manager.account;

import com.ralritia.nursetodoor.net.req.LoginBeanReq;
import com.ralritia.nursetodoor.net.res.SysUser;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class MainManager extends MBaseAbstractPageManager {
    private LoginBeanReq loginBeanReq;

    public MainManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        this.loginBeanReq = new LoginBeanReq();
        setBaseReq(this.loginBeanReq);
    }

    /**
     * Replaces the stored credentials; they stay on the request object for every later request.
     */
    public void setData(String userMobile, String userPassword) {
        this.loginBeanReq.userMobile = userMobile;
        this.loginBeanReq.userPassword = userPassword;
    }

    @Override
    protected void request(Retrofit retrofit, String s) {
        // Retrofit's enqueue returns at once and reports the result to the listener later.
        retrofit.create(ApiAccount.class).loginIn(this.loginBeanReq).enqueue(new MBaseResultListener<MBaseResultObject<SysUser>>(this, this.loginBeanReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<SysUser>> response) {
                // Unwraps the result so the listener gets the SysUser payload itself.
                return response.body().obj;
            }
        });
    }
}
