/*
 * Holds one reply whose payload is a list of title entries, each carrying only a name string;
 * every getter returns its public field as it stands, so reading the field directly gives the same
 * value.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class GetNurseTitleRes implements Serializable {
    public int code;
    public ArrayList<NurseTitle> list;
    public String msg;

    public int getCode() {
        return code;
    }

    public ArrayList<NurseTitle> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public static class NurseTitle implements Serializable {
        public String name;

        public String getName() {
            return name;
        }
    }
}
