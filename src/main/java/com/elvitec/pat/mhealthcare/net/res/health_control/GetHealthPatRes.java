/*
 * Maps a service-order list reply. The list sits at the top level rather than under an obj field,
 * with one entry per order.
 */
package com.elvitec.pat.mhealthcare.net.res.health_control;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import modulebase.net.res.MBaseResult;

/**
 * 医生的健康管理服务单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetHealthPatRes extends MBaseResult {
    public ArrayList<GetHealthPatDetail> list;

    /**
     * 一个服务单: 会员、服务包和次数
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GetHealthPatDetail {
        public String id;
        public String orderNumber;
        public String changeStatus;
        public String serviceName;
        public String memberName;
        public String changeMemberSex;
        public String memberPhone;
        public String hosName;
        public String docName;
        public String startTime;
        public String endTime;
        public String familyDocNumber;
        /**
         * Counts arrive as strings, so a caller comparing serviceNumber with surplusNumber must
         * parse them first.
         */
        public String serviceNumber;
        public String surplusNumber;
    }
}
