/*
 * Reply with the numbers used for alarms: obj holds messagePhone and policePhone, and msg carries
 * the server's text. The fields are exposed through getters but are also public, so they can be
 * assigned directly.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class AlarmNumberRes implements Serializable {
    public int code;
    public AlarmNumberRes.AlarmNumber obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public AlarmNumberRes.AlarmNumber getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    public static class AlarmNumber implements Serializable {
        public String messagePhone;
        public String policePhone;

        public String getMessagePhone() {
            return messagePhone;
        }

        public String getPolicePhone() {
            return policePhone;
        }
    }
}
