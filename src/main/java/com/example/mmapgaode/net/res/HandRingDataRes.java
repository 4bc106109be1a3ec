/*
 * Holds the decoded bracelet reply: a code and message plus one HandRingData object. That object
 * bundles the user, a location, a fence list and four health readings, each reading sitting beside
 * a boolean flag. Every class here ignores unknown JSON keys, so extra server fields do not break
 * parsing.
 */
package com.example.mmapgaode.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import modulebase.net.res.authorize.SearchPersonRes;

/**
 * 手环数据: 位置和电子围栏, 以及血压、心率、睡眠、步数(各有一个是否有数据的 flag)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HandRingDataRes {
    private int code;
    private String msg;
    private HandRingData obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public HandRingData getObj() {
        return obj;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HandRingData {
        public boolean empty;
        public SearchPersonRes.PersonRes userInfo;
        public LocationData location;
        public ArrayList<LocationData> fens;
        /**
         * Primitive flags and readings stay false or 0 when their key is absent, so a 0 reading
         * alone does not show whether data exists; the matching flag does.
         */
        public boolean bloodpressureFlag;
        public HandBloodPressure bloodpressure;
        public boolean heartrateFlag;
        public HandHeartrate heartrate;
        public boolean sleepFlag;
        public HandSleep sleep;
        public boolean paceFlag;
        public HandPace pace;
    }

    /**
     * 一个位置: 经纬度、地址, 设备和时间
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LocationData {
        /**
         * Coordinates are doubles; an absent key leaves 0.0, which is a real point rather than a
         * missing one.
         */
        public double lat;
        public double lon;
        public String address;
        public String imei;
        public String timeBegin;
    }

    /**
     * 血压及其阈值(sbpH 收缩压上限, dbpL 舒张压下限)
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HandBloodPressure {
        public int sbp;
        public int dbp;
        public int sbpH;
        public int dbpL;
        public String timeBegin;
    }

    /**
     * 心率及其正常范围
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HandHeartrate {
        public int heartrate;
        public int thesholdHeartrateH;
        public int thesholdHeartrateL;
        public String timeBegin;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HandSleep {
        /**
         * Sleep comes back as one string, unlike the numeric readings.
         */
        public String sleepResult;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HandPace {
        public int value;
    }
}
