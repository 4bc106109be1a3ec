/*
 * Reply listing hospitals in list, each with its name and a first-character string.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class GetHosRes implements Serializable {
    public int code;
    public ArrayList<GetHosRes.HosRes> list;
    public String msg;

    public int getCode() {
        return code;
    }

    public ArrayList<GetHosRes.HosRes> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public static class HosRes implements Serializable {
        public String hospitalName;
        /**
         * The first character comes with each hospital, so grouping by letter can use it without
         * working out initials from the name.
         */
        public String hospitalFirstCharacter;

        public String getHospitalName() {
            return hospitalName;
        }

        public String getHospitalFirstCharacter() {
            return hospitalFirstCharacter;
        }
    }
}
