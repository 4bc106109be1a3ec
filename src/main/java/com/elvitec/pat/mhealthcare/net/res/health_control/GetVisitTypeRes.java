/*
 * Maps the form-type list. Each entry pairs a dicKey with a dicValue, and dicKey uses the same
 * codes as GetVisitDetails.type.
 */
package com.elvitec.pat.mhealthcare.net.res.health_control;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import modulebase.net.res.MBaseResult;

/**
 * 随访表的类型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetVisitTypeRes extends MBaseResult {
    public ArrayList<GetVisitType> list;

    /**
     * 一种随访表: dicKey 1 高血压, 2 糖尿病, 3 综合
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GetVisitType {
        public String dicKey;
        public String dicValue;
    }
}
