/*
 * Holds one reply listing skill entries, each with only a service name; getters return the public
 * fields, and obj reads null when the reply omits it.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class GetSkillRes implements Serializable {
    public int code;
    public ArrayList<GetSkillRes.SkillDetails> obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public ArrayList<GetSkillRes.SkillDetails> getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    public static class SkillDetails implements Serializable {
        public String serviceName;

        public String getServiceName() {
            return serviceName;
        }
    }
}
