/*
 * Reply listing a patient's past services in list. Each entry reuses
 * GetOrderDetailsRes.GetOrderDetails for the order detail and pairs it with that visit's
 * attachments as GetOrderDetailsRes image entries.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class CheckPatientHistoryRes implements Serializable {
    public int code;
    public String msg;
    public ArrayList<CheckPatientHistoryRes.CheckPatientHistoryDetail> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<CheckPatientHistoryRes.CheckPatientHistoryDetail> getList() {
        return list;
    }

    public static class CheckPatientHistoryDetail implements Serializable {
        public GetOrderDetailsRes.GetOrderDetails homeOrderDetailVo;
        /**
         * The attachments sit beside the order detail rather than inside it, so showing one past
         * visit takes both getters of an entry.
         */
        public ArrayList<GetOrderDetailsRes.GetOrderDetails.ImageDetails> sysAttachmentList;

        public GetOrderDetailsRes.GetOrderDetails getHomeOrderDetailVo() {
            return homeOrderDetailVo;
        }

        public ArrayList<GetOrderDetailsRes.GetOrderDetails.ImageDetails> getSysAttachmentList() {
            return sysAttachmentList;
        }
    }
}
