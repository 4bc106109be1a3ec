/*
 * Request body for reading a tool's details and for submitting an assessment.
 * classificationDetailId picks the item, isSubmit is a string flag, and the answers travel as one
 * JSON string in answerJsonStr. ValuationAnswer and ValuationAnswerDetail describe the answer
 * shape: an order detail and survey title with a list of question id and value pairs. No field of
 * ToolsDetailsReq has these types, so they reach the server only if a caller turns them into the
 * answerJsonStr text.
 */
package com.example.mnurse.net.req.nurse;

import java.io.Serializable;
import java.util.ArrayList;
import modulebase.net.req.MBaseReq;

/**
 * 工具详情, 提交评估
 */
public class ToolsDetailsReq extends MBaseReq {
    public String classificationDetailId;
    public String isSubmit;
    public String answerJsonStr;

    public void setClassificationDetailId(String classificationDetailId) {
        this.classificationDetailId = classificationDetailId;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public void setAnswerJsonStr(String answerJsonStr) {
        this.answerJsonStr = answerJsonStr;
    }

    public static class ValuationAnswer implements Serializable {
        public String orderDetailId;
        /**
         * setAnswerList keeps the caller's list by reference, so answers added to it after the
         * call are included too.
         */
        public ArrayList<ValuationAnswerDetail> answerList;
        public String surveyTitleId;

        public void setOrderDetailId(String orderDetailId) {
            this.orderDetailId = orderDetailId;
        }

        public void setAnswerList(ArrayList<ValuationAnswerDetail> answerList) {
            this.answerList = answerList;
        }

        public void setSurveyTitleId(String surveyTitleId) {
            this.surveyTitleId = surveyTitleId;
        }
    }

    /**
     * Each entry pairs one questionId with its questionValue, and both are strings.
     */
    public static class ValuationAnswerDetail implements Serializable {
        public String questionValue;
        public String questionId;

        public void setQuestionValue(String questionValue) {
            this.questionValue = questionValue;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }
    }
}
