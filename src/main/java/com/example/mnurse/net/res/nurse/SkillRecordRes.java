/*
 * Serializable response nested two levels deep. obj is a RecordDetails whose list holds one
 * RecordDetails2 per record, and each record gives a service name and a status already worded as
 * text. Every field is public and its getter only returns it.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class SkillRecordRes implements Serializable {
    public String msg;
    public int code;
    public SkillRecordRes.RecordDetails obj;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public SkillRecordRes.RecordDetails getObj() {
        return obj;
    }

    public static class RecordDetails implements Serializable {
        /**
         * Not initialised here, so it stays null until it is set; a caller iterating it must check
         * for null first.
         */
        public ArrayList<SkillRecordRes.RecordDetails.RecordDetails2> homeNurseClassificationAuditVoList;

        public ArrayList<SkillRecordRes.RecordDetails.RecordDetails2> getHomeNurseClassificationAuditVoList() {
            return homeNurseClassificationAuditVoList;
        }

        public static class RecordDetails2 implements Serializable {
            public String serviceName;
            /**
             * Text meant for display rather than a status code; nothing in this class maps it to
             * values.
             */
            public String statusText;

            public String getServiceName() {
                return serviceName;
            }

            public String getStatusText() {
                return statusText;
            }
        }
    }
}
