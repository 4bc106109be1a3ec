/*
 * Carries a step count for a staff member, along with an online status, a location permission flag
 * and a location string.
 */
package com.elvitec.pat.mmanager.net.req.support;

import modulebase.net.req.MBaseReq;

/**
 *
 * 功    能：保存步数记录入参
 */

public class UpLoadFootReq extends MBaseReq {
    public String staffId;
    public int steps;
    //智统医是否在线
    public String isOnline;
    //是否允许获取定位
    public String isOpenLocationAuthority;
    //坐标
    public String location;
}
