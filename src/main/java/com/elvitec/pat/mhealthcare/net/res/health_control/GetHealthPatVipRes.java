/*
 * Maps one page of a doctor's members. obj wraps the entries in healthMemberDocVoList together
 * with lastPage, which tells the caller whether to request the next pageNum.
 */
package com.elvitec.pat.mhealthcare.net.res.health_control;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import modulebase.net.res.MBaseResult;

/**
 * 医生的会员, 按页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetHealthPatVipRes extends MBaseResult {
    public GetHealthPatVipObj obj;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GetHealthPatVipObj {
        /**
         * This is a primitive, so a reply without it reads as false and paging would go on.
         */
        public boolean lastPage;
        public ArrayList<GetHealthPatVipDetail> healthMemberDocVoList;
    }

    /**
     * 一个会员
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GetHealthPatVipDetail {
        public String memberId;
        public String orderNumber;
        public String healthCard;
        public String memberName;
        public String changeSex;
        public String linkPhone;
        public String changeDiagnosis;
        public String createTime;
    }
}
