/*
 * Serializable response for one physical-examination order. Its obj pairs the order, typed as
 * PhysicalExaminationSaveOrderReq, with a refund flag kept as a string.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class PhysicalOrderDetailsRes implements Serializable {
    public int code;
    public PhysicalOrderDetails obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public PhysicalOrderDetails getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    public static class PhysicalOrderDetails implements Serializable {
        /**
         * The order comes back as the same class used for the save request, so it has the shape
         * that is sent when an order is saved.
         */
        public PhysicalExaminationSaveOrderReq examinationOrderVo;
        public String isRefund;

        public PhysicalExaminationSaveOrderReq getExaminationOrderVo() {
            return examinationOrderVo;
        }

        public String getIsRefund() {
            return isRefund;
        }
    }
}
