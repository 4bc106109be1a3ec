/*
 * Response carrying, inside obj, a list of SearchKeyStatus entries of two strings each, with
 * toString overrides at each level so the whole tree prints for debugging.
 */
package com.elvitec.pat.mmanager.net.res;

import java.util.ArrayList;

/**
 *
 * 功    能：获取搜索关键字
 */

public class GetSearchKeyRes {

    public String msg;

    public boolean succ;

    public int code;

    public SearchKeyObj obj;

    /**
     * Nested toString calls chain down through SearchKeyObj to each SearchKeyStatus, so a list of
     * two entries prints both inline.
     */
    @Override
    public String toString() {
        return "GetSearchKeyRes{" +
                "msg='" + msg + '\'' +
                ", succ=" + succ +
                ", code=" + code +
                ", obj=" + obj +
                '}';
    }

    public static class SearchKeyObj {
        public ArrayList<SearchKeyStatus> carerStatusList;

        @Override
        public String toString() {
            return "SearchKeyObj{" +
                    "carerStatusList=" + carerStatusList +
                    '}';
        }
    }

    public static class SearchKeyStatus {
        public String k;
        public String v;

        @Override
        public String toString() {
            return "SearchKeyStatus{" +
                    "k='" + k + '\'' +
                    ", v='" + v + '\'' +
                    '}';
        }
    }

}
