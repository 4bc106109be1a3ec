/*
 * Sends one patient identity number, the only field of its own, for a history lookup.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 患者的历史服务记录
 */
public class CheckPatientHistoryReq extends MBaseReq {
    public String patientIdNumber;

    public void setPatientIdNumber(String patientIdNumber) {
        this.patientIdNumber = patientIdNumber;
    }
}
