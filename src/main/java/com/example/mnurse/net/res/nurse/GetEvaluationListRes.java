/*
 * Reply with a nurse's ratings. obj holds the average star value and a list of DetaItem entries.
 * Each entry has the comment text, its own star value, a formatted evaluation time, the service
 * name, and the patient's name and avatar.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class GetEvaluationListRes implements Serializable {
    public int code;
    public EvaluationItem obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public EvaluationItem getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    public static class EvaluationItem implements Serializable {
        /**
         * avgStar and each entry's star are strings, so they must be parsed before any arithmetic
         * or comparison, and a missing or non-numeric value has to be handled by the caller.
         */
        public String avgStar;
        public ArrayList<GetEvaluationListRes.EvaluationItem.DetaItem> nurseEvaluationList;

        public String getAvgStar() {
            return avgStar;
        }

        public ArrayList<GetEvaluationListRes.EvaluationItem.DetaItem> getNurseEvaluationList() {
            return nurseEvaluationList;
        }

        public static class DetaItem implements Serializable {
            public String content;
            public String star;
            /**
             * evaluateTimeStr arrives already formatted as text, and this class does no date
             * parsing.
             */
            public String evaluateTimeStr;
            public String serviceName;
            public String patientName;
            public String patAvatar;

            public String getContent() {
                return content;
            }

            public String getStar() {
                return star;
            }

            public String getEvaluateTimeStr() {
                return evaluateTimeStr;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getPatAvatar() {
                return patAvatar;
            }
        }
    }
}
