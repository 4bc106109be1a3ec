/*
 * Holds a staff member's temperature sign-in reading, kept as a string rather than a number.
 */
package com.elvitec.pat.mmanager.net.req.support;

import modulebase.net.req.MBaseReq;

/**
 *
 * 功    能：签到体温
 */

public class SignTemReq extends MBaseReq {
    public String staffId;
    public String temperature;
   //修改必须传
    public String temperatureId;
}
