/*
 * Holds one health-check reading order as public fields with getters; it extends MBaseReq, so it
 * also carries whatever that base type defines. Most values are preformatted text, with
 * remainingSeconds as the only number; status is the only field with a setter.
 */
package com.example.mnurse.net.res.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 体检报告解读的订单
 */
public class PhysicalExaminationSaveOrderReq extends MBaseReq {
    public String orderNumber;
    public String changeCreateTime;
    public String orderTitle;
    public String changeReportPrice;
    public String mobile;
    public String changeServiceTime;
    public String reportName;
    public String orderType;
    /**
     * Refers to the same row type as the report's full index list, so a report row can be attached
     * directly.
     */
    public PhysicalExaminationRes.AllIndexsContentDetails examinationAbnormalIndexDetailVo;
    public String status;
    /**
     * Primitive int, so it reads 0 when never set; a countdown built on it would show no time
     * left.
     */
    public int remainingSeconds;
    public String changeStatus;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getChangeCreateTime() {
        return changeCreateTime;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getChangeReportPrice() {
        return changeReportPrice;
    }

    public String getMobile() {
        return mobile;
    }

    public String getChangeServiceTime() {
        return changeServiceTime;
    }

    public String getReportName() {
        return reportName;
    }

    public String getOrderType() {
        return orderType;
    }

    public PhysicalExaminationRes.AllIndexsContentDetails getExaminationAbnormalIndexDetailVo() {
        return examinationAbnormalIndexDetailVo;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only status can be changed through a method; changeStatus is stored apart and is not updated
     * with it.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public String getChangeStatus() {
        return changeStatus;
    }
}
