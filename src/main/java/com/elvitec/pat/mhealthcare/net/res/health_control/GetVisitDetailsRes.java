/*
 * Maps a single follow-up form reply, and its inner form class doubles as the request body.
 * GetVisitDetailsManager sends it to load a form, and SaveVisitDetailsManager sends it filled in
 * to save or update one.
 */
package com.elvitec.pat.mhealthcare.net.res.health_control;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResult;

/**
 * 一张随访表; 保存时整张表即是请求
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetVisitDetailsRes extends MBaseResult {
    /**
     * This is null when the reply carries no form, since nothing initializes it here.
     */
    public GetVisitDetails obj;

    /**
     * 随访表的各项: type 1 高血压, 2 糖尿病, 3 综合
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GetVisitDetails extends MBaseReq {
        /**
         * All fields are Strings, numbers included, so values such as sbp, bmi and lab results
         * keep their text as given and need parsing for arithmetic.
         */
        public String type;
        public String cloudVisitId;
        public String cloudHomeDoctorVisitId;
        public String subjectiveSymptom;
        public String subjectiveSymptomOther;
        public String complication;
        public String complicationOther;
        public String isQuarter;
        public String limosis;
        public String sbp;
        public String dbp;
        public String heartrate;
        public String bmi;
        public String edemaLowerExtremity;
        public String fundus;
        public String footPulse;
        public String vitalSignOther;
        public String bloodSugar;
        public String glycatedHemogLobin;
        public String tc;
        public String tg;
        public String ldlC;
        public String hdlC;
        public String mau;
        public String urineRoutin;
        public String bun;
        public String cr;
        public String ecg;
        public String assistantExamOther;
        public String smoke;
        public String drink;
        public String sportWeeks;
        public String sportTimes;
        public String salt;
        public String staple;
        public String psychology;
        public String treatmentCompliance;
        public String complianceOfDrug;
        public String followUpWay;
        public String intervention;
        public String adverseDrugReaction;
        public String hypoglycemia;
        /**
         * These are three fixed slots rather than a list, so a form holds at most three drug and
         * usage entries.
         */
        public String drug1;
        public String drug2;
        public String drug3;
        public String usage1;
        public String usage2;
        public String usage3;
        public String medicationGuide;
        public String transferReason;
        public String transferOrganization;
        public String followUp;
        public String tcm;
        public String diagnostician;
        public String annualPhysicalExam;
        public String recordPerson;
        public String recordAgency;
        public String followUpDoctor;
    }
}
