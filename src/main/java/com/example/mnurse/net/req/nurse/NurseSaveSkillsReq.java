/*
 * Holds a single nurseId and a single detailId string for one skill application.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 申请技能
 */
public class NurseSaveSkillsReq extends MBaseReq {
    public String nurseId;
    public String detailId;

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
