/*
 * One body shared by withdrawal, payout-account and report-list calls. It holds list fields
 * (docId, status, pageNum) beside transfer fields (transAmount, transProvider, transAccount,
 * name), plus nurseId and the nurse's password.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 提现, 收款账号, 体检报告列表
 */
public class NurseWithdrawApplicationReq extends MBaseReq {
    public String docId;
    public String status;
    /**
     * pageNum is a String here, unlike the int in GetInfoByTypeReq, so the caller must turn the
     * page number into text.
     */
    public String pageNum;
    public String nurseId;
    /**
     * transAmount is a string, so the amount's precision and format are whatever the caller
     * writes.
     */
    public String transAmount;
    public String transProvider;
    public String nursePassword;
    public String transAccount;
    public String name;

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public void setTransProvider(String transProvider) {
        this.transProvider = transProvider;
    }

    public void setNursePassword(String nursePassword) {
        this.nursePassword = nursePassword;
    }

    public void setTransAccount(String transAccount) {
        this.transAccount = transAccount;
    }

    public void setName(String name) {
        this.name = name;
    }
}
