/*
 * Maps one page of an order's visit plan. obj holds the entries in coludVisitOrderList and a
 * lastPage flag for paging.
 */
package com.elvitec.pat.mhealthcare.net.res.health_control;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import modulebase.net.res.MBaseResult;

/**
 * 一个服务单的随访计划, 按页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetHealthServiceListRes extends MBaseResult {
    public GetHealthServiceObj obj;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GetHealthServiceObj {
        public boolean lastPage;
        public ArrayList<GetHealthServiceDetail> coludVisitOrderList;
    }

    /**
     * 一次随访; isVisit 0 为未随访, type 为随访表的类型
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GetHealthServiceDetail {
        public String id;
        /**
         * Uses the same codes as GetVisitType.dicKey and GetVisitDetails.type.
         */
        public String type;
        /**
         * This is a String, so compare it as the text "0", not as a number.
         */
        public String isVisit;
        public String packageName;
        public String patName;
        public String age;
        public String phone;
        public String visitName;
        public String visitDocName;
        public String changeType;
        public String changePlanTime;
        public String changeVisitTime;
    }
}
