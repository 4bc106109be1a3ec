/*
 * Response holding a two-level department tree: list contains FirstDep entries, and each owns a
 * list of SecondDep entries. code, msg and succ are private with accessors, while list and the
 * nested fields are public and also have accessors, so direct field access and bean-style access
 * see the same values. Calling toString on the outer object prints the whole tree, because each
 * level's toString hands off to the next.
 */
package com.example.mnurse.net.res.nurse;

import java.util.ArrayList;

public class GetDepartmentRes {

    /**
     * Printing list uses ArrayList.toString, which calls FirstDep.toString for each entry and in
     * turn SecondDep.toString; a null list prints as null.
     */
    @Override
    public String toString() {
        return "GetDepartmentRes{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", succ=" + succ +
                ", list=" + list +
                '}';
    }

    private int code;
    private String msg;
    private boolean succ;

    /**
     * Top-level department whose secondDeparts list holds its child departments; in the sample one
     * parent has two children.
     */
    public static class FirstDep {
        /**
         * firstDepartId : 100_D_DEP_XJBR
         * firstDepartName : 心胸病科
         * secondDeparts : [{"secondDepartId":"100_D_DEP_XJ_1001","secondDepartName":"心外科"},{"secondDepartId":"100_D_DEP_XJ_1002","secondDepartName":"心内科"}]
         */

        public String firstDepartId;
        public String firstDepartName;
        /**
         * Nothing here turns null into an empty list, so a parent that arrives without children
         * leaves this null.
         */
        public ArrayList<SecondDep> secondDeparts;

        @Override
        public String toString() {
            return "FirstDep{" +
                    "firstDepartId='" + firstDepartId + '\'' +
                    ", firstDepartName='" + firstDepartName + '\'' +
                    ", secondDeparts=" + secondDeparts +
                    '}';
        }

        public String getFirstDepartId() {
            return firstDepartId;
        }

        public void setFirstDepartId(String firstDepartId) {
            this.firstDepartId = firstDepartId;
        }

        public String getFirstDepartName() {
            return firstDepartName;
        }

        public void setFirstDepartName(String firstDepartName) {
            this.firstDepartName = firstDepartName;
        }

        public ArrayList<SecondDep> getSecondDeparts() {
            return secondDeparts;
        }

        public void setSecondDeparts(ArrayList<SecondDep> secondDeparts) {
            this.secondDeparts = secondDeparts;
        }
    }

    /**
     * Leaf department holding only an id and a name, with no further nesting.
     */
    public static class SecondDep {
        /**
         * secondDepartId : 100_D_DEP_XJ_1001
         * secondDepartName : 心外科
         */

        public String secondDepartId;
        public String secondDepartName;

        @Override
        public String toString() {
            return "SecondDep{" +
                    "secondDepartId='" + secondDepartId + '\'' +
                    ", secondDepartName='" + secondDepartName + '\'' +
                    '}';
        }

        public String getSecondDepartId() {
            return secondDepartId;
        }

        public void setSecondDepartId(String secondDepartId) {
            this.secondDepartId = secondDepartId;
        }

        public String getSecondDepartName() {
            return secondDepartName;
        }

        public void setSecondDepartName(String secondDepartName) {
            this.secondDepartName = secondDepartName;
        }
    }

    /**
     * Public and also reachable through getList and setList, so either path reads or replaces the
     * same list reference.
     */
    public ArrayList<FirstDep> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public ArrayList<FirstDep> getList() {
        return list;
    }

    public void setList(ArrayList<FirstDep> list) {
        this.list = list;
    }
}
