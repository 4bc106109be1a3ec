/*
 * Models the reply for an evaluation form as a tree: ResultListObj holds the form title record and
 * a list of QuestionResultList sections; each section holds a heading and entries that each wrap
 * one HomeSurveyQuestionVo, and each question carries its QuestionOptionList options. A caller
 * reaches an option by walking result, then getQuestionNumberOptionEntityList, then
 * getHomeSurveyQuestionVo, then getQuestionOptionList; any step may be null. Most fields are
 * read-only through getters, but questionValue, checked, value1 and value2 have setters, so the
 * tree can be edited in place and then read back by anyone holding the same objects.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class NurseValuationListRes implements Serializable {
    public int code;
    public NurseValuationListRes.ResultListObj obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public NurseValuationListRes.ResultListObj getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One section: a heading and its list of question entries, in the order the reply gave them.
     */
    public static class QuestionResultList implements Serializable {
        public ArrayList<QuestionNumberOptionEntityList> questionNumberOptionEntityList;
        public String headTitle;

        public ArrayList<QuestionNumberOptionEntityList> getQuestionNumberOptionEntityList() {
            return questionNumberOptionEntityList;
        }

        public String getHeadTitle() {
            return headTitle;
        }
    }

    /**
     * Title record for the whole form; id and title are text.
     */
    public static class HomeSurveyTitleVo implements Serializable {
        public String title;
        public String id;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Top-level payload; result keeps the reply's section order, and nothing here sorts or filters
     * it.
     */
    public static class ResultListObj implements Serializable {
        public NurseValuationListRes.HomeSurveyTitleVo homeSurveyTitleVo;
        public ArrayList<NurseValuationListRes.QuestionResultList> result;

        public NurseValuationListRes.HomeSurveyTitleVo getHomeSurveyTitleVo() {
            return homeSurveyTitleVo;
        }

        public ArrayList<NurseValuationListRes.QuestionResultList> getResult() {
            return result;
        }
    }

    /**
     * Wrapper holding a single question; it adds no data of its own, so callers must unwrap it to
     * reach the question.
     */
    public static class QuestionNumberOptionEntityList implements Serializable {
        public HomeSurveyQuestionVo homeSurveyQuestionVo;

        public HomeSurveyQuestionVo getHomeSurveyQuestionVo() {
            return homeSurveyQuestionVo;
        }
    }

    /**
     * One question; answerType, isMust and isOption are strings, so callers decide the question
     * kind by comparing text.
     */
    public static class HomeSurveyQuestionVo implements Serializable {
        public String answerType;
        public String questionValue;
        public ArrayList<NurseValuationListRes.QuestionOptionList> questionOptionList;
        public String isMust;
        public String questionName;
        public String id;
        public String isOption;

        public String getAnswerType() {
            return answerType;
        }

        public String getQuestionValue() {
            return questionValue;
        }

        /**
         * The only setter on the question, so questionValue is where an edited value for the
         * question is kept.
         */
        public void setQuestionValue(String questionValue) {
            this.questionValue = questionValue;
        }

        public ArrayList<NurseValuationListRes.QuestionOptionList> getQuestionOptionList() {
            return questionOptionList;
        }

        public String getIsMust() {
            return isMust;
        }

        public String getQuestionName() {
            return questionName;
        }

        public String getId() {
            return id;
        }

        public String getIsOption() {
            return isOption;
        }
    }

    /**
     * One option; the "single" and "sencod" field pairs describe two parts of an option, each with
     * its own type, fill, unit flag and title.
     */
    public static class QuestionOptionList implements Serializable {
        public String id;
        /**
         * A primitive boolean, false until set, whether or not the reply carried it.
         */
        public boolean checked;
        public String value1;
        public String value2;
        public String singleAnswerType;
        public String singleContentFill;
        public String sencodAnswerType;
        public String sencodContentFill;
        public String isUnit;
        public String singleUnit;
        public String isSpecial;
        public String singleTitle;
        public String isSencodUnit;
        public String sencodUnit;
        public String secondTitle;
        public String optionName;

        public String getId() {
            return id;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * These three setters change the shared option object itself, so a copy is needed if the
         * original values must be kept.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }

        public String getSingleAnswerType() {
            return singleAnswerType;
        }

        public String getSingleContentFill() {
            return singleContentFill;
        }

        public String getSencodAnswerType() {
            return sencodAnswerType;
        }

        public String getSencodContentFill() {
            return sencodContentFill;
        }

        public String getIsUnit() {
            return isUnit;
        }

        public String getSingleUnit() {
            return singleUnit;
        }

        public String getIsSpecial() {
            return isSpecial;
        }

        public String getSingleTitle() {
            return singleTitle;
        }

        public String getIsSencodUnit() {
            return isSencodUnit;
        }

        public String getSencodUnit() {
            return sencodUnit;
        }

        public String getSecondTitle() {
            return secondTitle;
        }

        public String getOptionName() {
            return optionName;
        }
    }
}
