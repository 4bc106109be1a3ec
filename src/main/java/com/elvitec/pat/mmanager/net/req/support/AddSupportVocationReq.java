/*
 * Holds a staff member's leave application as plain public strings set by the caller, with no
 * checks on leave type or time order.
 */
package com.elvitec.pat.mmanager.net.req.support;

import modulebase.net.req.MBaseReq;

/**
 * 添加休假申请的请求参数
 */

public class AddSupportVocationReq extends MBaseReq {

        public String staffId;

        public String leaveType;

        public String leaveStartTime;

        public String leaveEndTime;

        public String leaveReason;

        //修改就穿id
        public String leaveId;
}
