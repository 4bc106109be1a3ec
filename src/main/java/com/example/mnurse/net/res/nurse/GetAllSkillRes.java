/*
 * Reply listing every skill in obj. Each entry has an id, a service name and an isChose string.
 * setIsChose is the only setter, so the choice flag is the one field a caller changes on the
 * parsed list. isChose is a string, not a boolean.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class GetAllSkillRes implements Serializable {
    public int code;
    public ArrayList<AllSkillDetails> obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public ArrayList<AllSkillDetails> getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    public static class AllSkillDetails implements Serializable {
        public String isChose;
        public String id;
        public String serviceName;

        public String getIsChose() {
            return isChose;
        }

        public void setIsChose(String isChose) {
            this.isChose = isChose;
        }

        public String getId() {
            return id;
        }

        public String getServiceName() {
            return serviceName;
        }
    }
}
