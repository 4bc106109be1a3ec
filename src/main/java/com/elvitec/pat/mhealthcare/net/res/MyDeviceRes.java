/*
 * Maps a device-list reply into three nested levels: type, then brand, then device. Jackson skips
 * unknown properties. A caller walks getList, then each getDetailList, then each inner getList to
 * reach the devices.
 */
package com.elvitec.pat.mhealthcare.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * 设备列表: 类型 > 品牌 > 设备; 绑定、解绑和删除也只读 code 与 msg
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyDeviceRes {
    private int code;
    private String msg;
    /**
     * This is null when the reply has no list, since it is not initialized here; check it before
     * iterating.
     */
    private ArrayList<MyDeviceDetails1> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<MyDeviceDetails1> getList() {
        return list;
    }

    /**
     * 一类设备
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MyDeviceDetails1 {
        public String typeName;
        public ArrayList<MyDeviceDetails2> detailList;

        public String getTypeName() {
            return typeName;
        }

        public ArrayList<MyDeviceDetails2> getDetailList() {
            return detailList;
        }
    }

    /**
     * 一个品牌的设备
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MyDeviceDetails2 {
        public String brandName;
        public ArrayList<MyDeviceDetails3> list;

        public String getBrandName() {
            return brandName;
        }

        public ArrayList<MyDeviceDetails3> getList() {
            return list;
        }
    }

    /**
     * 一种设备: bindFlag 为已绑定
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MyDeviceDetails3 {
        /**
         * id and imei are public with no getters, so callers read them directly.
         */
        public String id;
        public String imei;
        /**
         * This is a primitive, so a device without the flag reads as false.
         */
        public boolean bindFlag;
        public String specificationName;

        public String getSpecificationName() {
            return specificationName;
        }
    }
}
