/*
 * Holds one reply whose obj is a message detail type from the base module's message reply, so its
 * fields change with that type.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import modulebase.net.res.message.PatMessageRes;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class PatMessageDetailsRes implements Serializable {
    public int code;
    public PatMessageRes.PatMessageDetails obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public PatMessageRes.PatMessageDetails getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }
}
