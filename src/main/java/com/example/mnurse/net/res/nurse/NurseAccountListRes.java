/*
 * Models the reply for a nurse's payout accounts: obj holds a NurseAccount, which carries an
 * enablePayType string and a list of NurseAccountDetail rows. Fields are public with getters only;
 * values are text and are not checked here.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class NurseAccountListRes implements Serializable {
    public int code;
    public NurseAccountListRes.NurseAccount obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public NurseAccountListRes.NurseAccount getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One account row; transProvider and changeTransProvider are separate fields, and nothing in
     * this class keeps them consistent with each other.
     */
    public static class NurseAccountDetail implements Serializable {
        public String changeTransProvider;
        public String transProvider;
        public String transAccount;
        public String name;

        public String getChangeTransProvider() {
            return changeTransProvider;
        }

        public String getTransProvider() {
            return transProvider;
        }

        public String getTransAccount() {
            return transAccount;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Wraps the account list together with a pay-type string; the list reads null when absent, not
     * empty.
     */
    public static class NurseAccount implements Serializable {
        public String enablePayType;
        public ArrayList<NurseAccountListRes.NurseAccountDetail> homeNurseAccountVoList;

        public String getEnablePayType() {
            return enablePayType;
        }

        public ArrayList<NurseAccountListRes.NurseAccountDetail> getHomeNurseAccountVoList() {
            return homeNurseAccountVoList;
        }
    }
}
