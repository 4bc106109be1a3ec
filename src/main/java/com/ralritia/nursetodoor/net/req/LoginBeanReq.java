/*
 * Login request body: a fixed service name plus the mobile and password that setData fills in.
 */
package com.ralritia.nursetodoor.net.req;

import modulebase.net.req.MBaseReq;

public class LoginBeanReq extends MBaseReq {
    public String service = "yhyhgx.user.login";
    public String userMobile;
    public String userPassword;
}
