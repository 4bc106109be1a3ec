/*
 * Request body for submitting a signature: it carries a signed PDF id, an order detail id and two
 * seal data strings, one personal and one organizational. Each has a getter and setter, and
 * toString prints all four.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

public class ValuationSubmitReq extends MBaseReq {
    /**
     * Starts null, like every field here, and changes only through its setter; nothing checks or
     * formats the value.
     */
    private String signPdfId;
    /**
     * B1234567
     * */
    private String orderDetailId;

    /**
     * 个人手签
     * */
    private String personSealData;

    /**
     * 单位签
     * */
    private String  organizeSealData;

    public String getSignPdfId() {
        return signPdfId;
    }

    public void setSignPdfId(String signPdfId) {
        this.signPdfId = signPdfId;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getPersonSealData() {
        return personSealData;
    }

    /**
     * Prints the full personal and organizational seal strings, so any log that uses this output
     * holds the whole seal data.
     */
    @Override
    public String toString() {
        return "ValuationSubmitReq{" +
                "signPdfId='" + signPdfId + '\'' +
                ", orderDetailId='" + orderDetailId + '\'' +
                ", personSealData='" + personSealData + '\'' +
                ", organizeSealData='" + organizeSealData + '\'' +
                '}';
    }

    public String getOrganizeSealData() {
        return organizeSealData;
    }

    public void setOrganizeSealData(String organizeSealData) {
        this.organizeSealData = organizeSealData;
    }

    public void setPersonSealData(String personSealData) {
        this.personSealData = personSealData;
    }
}
