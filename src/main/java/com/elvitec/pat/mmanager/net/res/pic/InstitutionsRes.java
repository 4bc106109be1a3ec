/*
 * Holds an institution list response: status code, message and success flag, plus one entry per
 * hospital with its code, short and full names, and address.
 */
package com.elvitec.pat.mmanager.net.res.pic;

import java.util.ArrayList;

public class InstitutionsRes {

    public int code;
    public String msg;
    public boolean succ;
    public ArrayList<InstitutionsObj> list;

    public static class InstitutionsObj{

        public String address;
        public String hosShortname;
        public String hospitalCode;
        public String hospitalName;
        public String id;
    }
}
