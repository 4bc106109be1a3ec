/*
 * Holds a department list response: status code, message and success flag, plus one entry per
 * department with its hospital and standard-department references.
 */
package com.elvitec.pat.mmanager.net.res.pic;

import java.util.ArrayList;

public class DeptRes {

    public int code;
    public String msg;
    public boolean succ;
    public ArrayList<DeptObj>  list;

    public static class DeptObj{
        public String  id ;
        public String  hospitalId ;
        public String  deptName ;
        public String  deptCode ;
        public String  stdDeptId ;
        public String  stdDeptName ;
    }
}
