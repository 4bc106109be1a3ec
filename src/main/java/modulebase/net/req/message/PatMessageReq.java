/*
 * Request body for push messages; every field is a string, and the setters only assign without any
 * check.
 */
package modulebase.net.req.message;

import modulebase.net.req.MBaseReq;

/**
 * 推送消息: 列表(按已读/未读)和单条
 */
public class PatMessageReq extends MBaseReq {
    public String loginUserId;
    //NURSE 护士, DOC 医生
    public String userType;
    //0 全部, 1 已读, 2 未读
    public String msgType;
    /**
     * A string, unlike pageNum in NurseIncomeReq, so callers pass the page as text, e.g. "1".
     */
    public String pageNum;
    //单条消息的id
    public String id;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setId(String id) {
        this.id = id;
    }
}
