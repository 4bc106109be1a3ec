/*
 * Status fields plus one order record, reusing GetOrderObj from the order list response.
 */
package com.elvitec.pat.mmanager.net.res;

/**
 *
 * 功    能：月嫂判断是否需要退款
 */

public class ManagerJudgeFinishRes {

    public String msg;

    public boolean succ;

    public int code;

    public GetOrderListRes.GetOrderObj obj;

}
