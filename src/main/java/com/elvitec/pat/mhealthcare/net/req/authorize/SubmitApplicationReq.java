/*
 * Carries one authorization record's ids and, for an application, the requested data types as a
 * list.
 */
package com.elvitec.pat.mhealthcare.net.req.authorize;

import java.util.ArrayList;

import modulebase.net.req.MBaseReq;

/**
 * 一条数据授权: 申请、授权、解除或取消
 */
public class SubmitApplicationReq extends MBaseReq {
    public String id;
    public String deviceTypeId;
    public String applyUserId;
    public String grantUserId;
    //申请查看的数据类型
    public ArrayList<String> deviceTypeList;
}
