/*
 * Request body for the files waiting for a signature, keyed by an order detail id and a survey id;
 * the setters only assign the public fields.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 待签名文件
 */
public class ValuationPdfListReq extends MBaseReq {
    public String orderDetailId;
    public String surveyId;

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }
}
