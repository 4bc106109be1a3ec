/*
 * Serializable response whose list holds ValuationPdfList entries. Each entry names a document by
 * id and name, with a survey id, a type, a status and two file paths, one for before signing and
 * one for after. Type and status are plain strings, and the getters only return the public fields.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class ValuationPdfListRes implements Serializable {
    public int code;
    public ArrayList<ValuationPdfList> list;
    public String msg;

    public int getCode() {
        return code;
    }

    public ArrayList<ValuationPdfList> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public static class ValuationPdfList implements Serializable {
        public String name;
        public String surveyId;
        /**
         * The unsigned and signed paths are separate plain strings with no check here, so a caller
         * choosing one must handle a null or empty value itself.
         */
        public String signBeforePath;
        public String signAfterPath;
        public String id;
        public String type;
        public String status;

        public String getName() {
            return name;
        }

        public String getSurveyId() {
            return surveyId;
        }

        public String getSignBeforePath() {
            return signBeforePath;
        }

        public String getSignAfterPath() {
            return signAfterPath;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }
    }
}
