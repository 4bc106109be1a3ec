/*
 * Body for the base-info save that SaveNurseBaseInfoManager sends under service
 * smarthos.home.nurse.baseinfo.save. The manager creates it, and callers fill it through getReq
 * before the request runs. The department travels as both an id and a name. startWorkTime is a
 * plain string whose format the caller sets.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 注册时保存基本信息
 */
public class SaveNurseBaseInfoReq extends MBaseReq {
    public String departId;
    public String departName;
    public String from;
    public String introduce;
    public String loginUserId;
    public String startWorkTime;
    public String post;
    public String title;

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setStartWorkTime(String startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
