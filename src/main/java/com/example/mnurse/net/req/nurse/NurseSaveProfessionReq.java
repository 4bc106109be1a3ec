/*
 * Request body that saves a nurse's practice licence. It holds the licence number, the
 * registration and effective times, and the URLs of the registration and continuation pages. The
 * times are plain strings, so their format is fixed by the caller, not here.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 保存执业信息
 */
public class NurseSaveProfessionReq extends MBaseReq {
    public String continuationPageUrl;
    public String effectiveTime;
    public String licenseNumber;
    public String nurseId;
    public String registrationTime;
    public String registrationPageUrl;

    public void setContinuationPageUrl(String continuationPageUrl) {
        this.continuationPageUrl = continuationPageUrl;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setRegistrationTime(String registrationTime) {
        this.registrationTime = registrationTime;
    }

    public void setRegistrationPageUrl(String registrationPageUrl) {
        this.registrationPageUrl = registrationPageUrl;
    }
}
