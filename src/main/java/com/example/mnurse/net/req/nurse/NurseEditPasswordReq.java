/*
 * One request body serves password changes for every nurse role. It has two parallel groups of
 * fields. The first is phone, captchaCode and nursePassword. The second is userPhone,
 * verificationCode, updatePassword and updatePasswordConfirm.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 修改密码(护士, 护士长, 护理楼长)
 */
public class NurseEditPasswordReq extends MBaseReq {
    public String phone;
    public String captchaCode;
    public String nursePassword;
    public String userPhone;
    public String verificationCode;
    /**
     * The new password and its confirmation travel as two separate fields, and nothing in this
     * class compares them.
     */
    public String updatePassword;
    public String updatePasswordConfirm;
    /**
     * staffId and staffPassword are the only fields without setters, so they must be assigned
     * directly.
     */
    public String staffId;
    public String staffPassword;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setNursePassword(String nursePassword) {
        this.nursePassword = nursePassword;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setUpdatePassword(String updatePassword) {
        this.updatePassword = updatePassword;
    }

    public void setUpdatePasswordConfirm(String updatePasswordConfirm) {
        this.updatePasswordConfirm = updatePasswordConfirm;
    }
}
