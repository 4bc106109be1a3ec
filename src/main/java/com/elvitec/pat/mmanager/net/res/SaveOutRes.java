/*
 * Response holding status fields and one obj describing a staff record, with its company,
 * hospital, inpatient area and scan-code details given as id and name pairs.
 */
package com.elvitec.pat.mmanager.net.res;

import java.io.Serializable;

/**
 *
 * 功    能：本OBJ返回的参数
 */

public class SaveOutRes implements Serializable{

    public String msg;

    public boolean succ;

    public int code;

    public SaveOutObj obj;

    public static class SaveOutObj {
        public String id;
        public String staffId;
        public String name;
        public String idNumber;
        public String phone;
        public String serviceTypeValue;
        public String type;
        public String companyId;
        public String companyName;
        public String companyHospitalName;
        public String inpatientAreaId;
        public String inpatientAreaName;
        public String sex;
        /**
         * The scanCode fields form a second set of id, name and hospital values beside the company
         * and inpatient area ones.
         */
        public String scanCodeId;
        public String scanCodeName;
        public String scanCodeHospitalId;
        public String scanCodeHospitalName;

    }
}
