/*
 * Models the reply for a list of cash-out records, each with status, tax and time fields as text
 * plus an int amount. Getters return the public fields without change.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class NurseCashOutRecordRes implements Serializable {
    public int code;
    public ArrayList<NurseCashOutRecordRes.NurseCashOutRecord> list;
    public String msg;

    public int getCode() {
        return code;
    }

    public ArrayList<NurseCashOutRecordRes.NurseCashOutRecord> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Both status and changeStatus are stored; this class does not derive one from the other.
     */
    public static class NurseCashOutRecord implements Serializable {
        public String status;
        public String changeStatus;
        public String changeTaxAmount;
        /**
         * The only numeric field in the record; it defaults to 0 when the reply omits it, so a
         * missing amount cannot be told apart from a zero one.
         */
        public int transAmount;
        public String changeCreateTime;

        public String getStatus() {
            return status;
        }

        public String getChangeStatus() {
            return changeStatus;
        }

        public String getChangeTaxAmount() {
            return changeTaxAmount;
        }

        public int getTransAmount() {
            return transAmount;
        }

        public String getChangeCreateTime() {
            return changeCreateTime;
        }
    }
}
