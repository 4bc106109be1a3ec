/*
 * Response wrapper whose obj holds a count field named amout and a list of department objects
 * reused from DeptRes, beside the usual msg, code and succ.
 */
package com.elvitec.pat.mmanager.net.res;

import com.elvitec.pat.mmanager.net.res.pic.DeptRes;

import java.util.ArrayList;

/**
 *
 * 功    能：职介获取职介负责科室
 */

public class GetManagerDepRes {
    public String msg;
    public int code;
    public boolean succ;
    public GetManagerDepObj obj;

    public static  class GetManagerDepObj {
        public int amout;
        public ArrayList<DeptRes.DeptObj> carerHospitalDeptVoList;
    }
}
