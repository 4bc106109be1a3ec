/*
 * Holds a temperature lookup response. isTemperatureData is a string flag, and the nested
 * carerStaffTemperatureVo carries a record id and a temperature, both as text, which may be empty
 * as in the sample.
 */
package com.elvitec.pat.mmanager.net.res.support;

public class GetTemRes {

    /**
     * code : 0
     * msg : null
     * obj : {"carerStaffTemperatureVo":{"id":"","temperature":""},"isTemperatureData":"1"}
     * succ : true
     */

    public int code;
    public String msg;
    public TempObj obj;
    public boolean succ;

    public static class TempObj {
        /**
         * carerStaffTemperatureVo : {"id":"","temperature":""}
         * isTemperatureData : 1
         */

        public TempObj2 carerStaffTemperatureVo;
        public String isTemperatureData;
    }

    public static class TempObj2 {

        public String id;
        public String temperature;
    }
}
