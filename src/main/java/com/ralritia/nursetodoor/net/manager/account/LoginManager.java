/*
 * Sends a login request with a mobile number and password and passes the returned user on to the
 * base manager's listener. init creates the single request object and registers it with
 * setBaseReq. setData writes into that object and request sends the same object, so init must have
 * run before either is called.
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

public class LoginManager extends MBaseAbstractPageManager {
    private LoginBeanReq loginBeanReq;

    public LoginManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        this.loginBeanReq = new LoginBeanReq();
        setBaseReq(this.loginBeanReq);
    }

    /**
     * Overwrites the credentials on the shared request object; the values are kept for any later
     * request until they are set again.
     */
    public void setData(String userMobile, String userPassword) {
        this.loginBeanReq.userMobile = userMobile;
        this.loginBeanReq.userPassword = userPassword;
    }

    @Override
    protected void request(Retrofit retrofit, String s) {
        // enqueue sends the call asynchronously; the listener is given this manager and the same
        // request object.
        retrofit.create(ApiAccount.class).loginIn(this.loginBeanReq).enqueue(new MBaseResultListener<MBaseResultObject<SysUser>>(this, this.loginBeanReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<SysUser>> response) {
                // Returns only the wrapped payload, so the listener receives the SysUser rather
                // than the result wrapper.
                return response.body().obj;
            }
        });
    }
}
