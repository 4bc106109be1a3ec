/*
 * Maps the blood-pressure reply: code and msg give the outcome, and obj holds the measurements and
 * extremes of groups a and b. Jackson parses it and skips unknown properties.
 */
package com.elvitec.pat.mhealthcare.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * 血压与心率数据: a、b 两组各有全部数据、图表数据和统计
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BloodPressureRes {
    /**
     * These fields are private and have only getters, so callers cannot change a parsed result
     * through this class.
     */
    private int code;
    private String msg;
    private BloodPressureResDetails obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public BloodPressureResDetails getObj() {
        return obj;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BloodPressureResDetails {
        public ArrayList<BloodPressure> allDatasA;
        public ArrayList<BloodPressure> allDatasB;
        public ArrayList<BloodPressure> chartDatasA;
        public ArrayList<BloodPressure> chartDatasB;
        public State statA;
        public State statB;
    }

    /**
     * 一组的最高、最低值
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class State {
        public BloodPressure max;
        public BloodPressure min;
        /**
         * These are plain floats, unlike max and min, which are whole measurements; when absent
         * from the JSON they stay 0.
         */
        public float maxPul;
        public float minPul;
    }

    /**
     * 一次测量: 收缩压、舒张压、心率和各自的结论; formatTime 为 "日期 时间"
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BloodPressure {
        public String id;
        /**
         * These are primitive doubles, so a measurement missing a value reads as 0.0, not null,
         * and a real 0 cannot be told apart from an absent value.
         */
        public double sbp;
        public double dbp;
        public double pul;
        public String formatTime;
        public ConslutionFlag sbpConslution;
        public ConslutionFlag dbpConslution;
        public ConslutionFlag pulConslution;
    }

    /**
     * 结论; conclusionFlag 0 正常, 1 或 4 异常
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ConslutionFlag {
        public String conclusion;
        public String conclusionFlag;
    }
}
