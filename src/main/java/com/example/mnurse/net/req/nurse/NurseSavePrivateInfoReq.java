/*
 * Request body that saves a nurse's editable profile: head portrait, name, phone, the good field,
 * hospital and department ids, title and post. All nine fields are strings with plain setters, and
 * none is validated in this class.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 保存基本信息
 */
public class NurseSavePrivateInfoReq extends MBaseReq {
    public String nurseId;
    public String headPortrait;
    public String name;
    public String phone;
    public String good;
    public String hosId;
    public String deptId;
    public String title;
    public String post;

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPost(String post) {
        this.post = post;
    }
}
