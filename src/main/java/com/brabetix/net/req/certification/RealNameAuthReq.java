package com.brabetix.net.req.certification;

import modulebase.net.req.MBaseReq;

/**
 * 实名认证: 证件号和证件照片地址
 */
public class RealNameAuthReq extends MBaseReq {
    public String compatId;
    public String imageUrl;

    public RealNameAuthReq() {
        service = "smarthos.certification.realname.auth";
    }
}
