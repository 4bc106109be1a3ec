/*
 * Serializable response whose obj is a list of NurseCertification entries, the class nested in
 * NurseLoginRes.LoginUserInfo, so each item has the same shape as that part of the login data.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;
import modulebase.net.res.nurse.NurseLoginRes;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class SearchProfessionRes implements Serializable {
    public String msg;
    public int code;
    public ArrayList<NurseLoginRes.LoginUserInfo.NurseCertification> obj;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public ArrayList<NurseLoginRes.LoginUserInfo.NurseCertification> getObj() {
        return obj;
    }
}
