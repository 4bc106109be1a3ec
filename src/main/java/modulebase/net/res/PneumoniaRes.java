/*
 * Holds a questionnaire only in nested types: PneumoniaRes has no fields of its own, PneumoniaObj
 * carries the title and question list, and each PneumoniaQuestion carries its prompt, answer type,
 * options and recorded answer. Every field is private with a getter and no setter, so callers can
 * read but not change them.
 */
package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 肺炎问卷: 标题和问题, 每个问题有答案类型、可选答案和患者的回答
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PneumoniaRes implements Serializable {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PneumoniaObj implements Serializable {
        private String title;
        private ArrayList<PneumoniaQuestion> questions;

        public String getTitle() {
            return title;
        }

        public ArrayList<PneumoniaQuestion> getQuestions() {
            return questions;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PneumoniaQuestion implements Serializable {
        private String title;
        //text 为文字回答, 其他为选择
        private String answerType;
        private ArrayList<String> answerList;
        /**
         * The patient's reply as one string; like the other fields it reads as null when the JSON
         * lacks it.
         */
        private String answer;

        public String getTitle() {
            return title;
        }

        public String getAnswerType() {
            return answerType;
        }

        public ArrayList<String> getAnswerList() {
            return answerList;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
