/*
 * One entry-or-exit scan record. All eight fields are strings, with escort, patient and staff ids
 * side by side in one body.
 */
package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 进出扫码的记录: 陪护人, 病人或护工
 */
public class SaveOutInReq extends MBaseReq {
    public String adminUserId;
    public String type;
    public String inpatientAreaId;
    public String userType;
    public String escortDeptId;
    public String escortNumber;
    public String patCodeNumber;
    public String staffId;
}
