/*
 * Models a two-level menu response: list holds top-level ManuObj entries, each with a
 * secondMenuList of ManuObj2 children. Both levels carry an appIdentificationCode, id, name and
 * icon; the second level adds an app alias, an interface name and an isOpenApp flag stored as a
 * string. The toString overrides nest, so printing the response prints the full tree.
 */
package com.elvitec.pat.mmanager.net.res;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * 功    能：月嫂菜单
 */

public class ManagerManuRes implements Serializable{

    public String msg;

    public boolean succ;

    public int code;

    public ArrayList<ManuObj> list;

    /**
     * Prints list through ArrayList's toString, which calls ManuObj.toString for each entry and,
     * through it, ManuObj2.toString for the second level.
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

    public static class ManuObj {


        public String appIdentificationCode;
        public String id;
        public String menuName;
        public String menuIcon;
        public ArrayList<ManuObj2> secondMenuList;

        @Override
        public String toString() {
            return "ManuObj{" +
                    "appIdentificationCode='" + appIdentificationCode + '\'' +
                    ", id='" + id + '\'' +
                    ", menuName='" + menuName + '\'' +
                    ", menuIcon='" + menuIcon + '\'' +
                    ", secondMenuList=" + secondMenuList +
                    '}';
        }
    }

    public static class ManuObj2{

        public String appAliasName;
        public String appInterfaceName;
        public String id;
        /**
         * isOpenApp is a string flag, so checks compare text values rather than booleans.
         */
        public String isOpenApp;
        public String menuIcon;
        public String menuName;
        public String appIdentificationCode;

        @Override
        public String toString() {
            return "ManuObj2{" +
                    "appAliasName='" + appAliasName + '\'' +
                    ", appInterfaceName='" + appInterfaceName + '\'' +
                    ", id='" + id + '\'' +
                    ", isOpenApp='" + isOpenApp + '\'' +
                    ", menuIcon='" + menuIcon + '\'' +
                    ", menuName='" + menuName + '\'' +
                    ", appIdentificationCode='" + appIdentificationCode + '\'' +
                    '}';
        }
    }

}
