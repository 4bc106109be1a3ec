package com.elvitec.pat.mmanager.net.req.support;

import modulebase.net.req.MBaseReq;

/**
 * 只带护理楼长 id 的请求(个人信息, 通行码, 订单, 请假)
 */
public class SupportInfoReq extends MBaseReq {
    public String staffId;
}
