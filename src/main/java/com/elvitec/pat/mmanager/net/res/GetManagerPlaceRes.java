/*
 * Response holding status fields and a list of places, each tying an admin user to an inpatient
 * area and a company hospital by id and name.
 */
package com.elvitec.pat.mmanager.net.res;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * 功    能：获取负责地点
 */

public class GetManagerPlaceRes implements Serializable{

    public String msg;

    public boolean succ;

    public int code;

    public ArrayList<PlaceObj> list;

    /**
     * Builds a one-line debug string; the list part uses the default toString of PlaceObj, which
     * defines none, so entries print as class names with hash codes.
     */
    @Override
    public String toString() {
        return "ManagerManuRes{" +
                "msg='" + msg + '\'' +
                ", succ=" + succ +
                ", code=" + code +
                ", list=" + list +
                '}';
    }

    public static class PlaceObj {
        public String adminUserId;
        public String hospitalInpatientAreaId;
        public String inpatientAreaName;
        public String companyHospitalId;
        public String companyHospitalName;
        public String id;

    }



}
