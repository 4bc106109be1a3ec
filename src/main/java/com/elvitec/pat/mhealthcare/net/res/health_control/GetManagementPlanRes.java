/*
 * Maps a member's management-plan reply into a top-level list of plans. Each plan holds assessment
 * texts, the matching doctor-name fields and target values.
 */
package com.elvitec.pat.mhealthcare.net.res.health_control;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

import modulebase.net.res.MBaseResult;

/**
 * 会员的管理方案
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetManagementPlanRes extends MBaseResult {
    public ArrayList<GetManagementPlanDetail> list;

    /**
     * 一个管理方案: 各项评估、方案和目标
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GetManagementPlanDetail implements Serializable {
        public String name;
        public String changeSex;
        public String createTime;
        public String nutritionalAssessment;
        public String sportsAssessment;
        public String psychologicalAssessment;
        public String otherAssessments;
        public String comprehensiveAssessments;
        public String managementPlan;
        public String nutritionalDocName;
        public String sportsDocName;
        public String psychologicalDocName;
        public String otherDocName;
        public String comprehensiveDocName;
        public String managementPlanDocName;
        /**
         * Targets come as text, and the low and high blood-pressure bounds are separate strings,
         * not a range object.
         */
        public String bloodPressureLow;
        public String bloodPressureHigh;
        public String glycosylatedHemoglobin;
        public String asthmaControlScore;
    }
}
