/*
 * Request body that saves a nurse's identity card data. It holds the name and id number as text
 * plus three strings for the card front, the reverse side and a head photo. Each field has its own
 * setter, and nothing here checks the id number's format.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 保存身份证信息
 */
public class NurseSaveCertificationReq extends MBaseReq {
    public String name;
    public String nurseId;
    public String idNumber;
    public String cardFront;
    public String cardReverse;
    public String cardHead;

    public void setName(String name) {
        this.name = name;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public void setCardReverse(String cardReverse) {
        this.cardReverse = cardReverse;
    }

    public void setCardHead(String cardHead) {
        this.cardHead = cardHead;
    }
}
