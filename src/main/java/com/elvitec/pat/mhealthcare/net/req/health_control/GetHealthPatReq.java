/*
 * Both the order list and the member list send this; pageNum is text, not a number.
 */
package com.elvitec.pat.mhealthcare.net.req.health_control;

import modulebase.net.req.MBaseReq;

/**
 * 医生的健康管理服务单或会员, 按页
 */
public class GetHealthPatReq extends MBaseReq {
    public String docId;
    public String pageNum;
}
