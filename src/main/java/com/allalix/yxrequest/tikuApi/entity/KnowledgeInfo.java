/*
 * Holds a level and a list of past exam questions for a knowledge point; each question carries its
 * correct answer, the student's answer, data URLs, a float difficulty, and the paper's name, type
 * and date.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class KnowledgeInfo implements Serializable {
    /**
     * Resolves to the nested KnowledgeInfo.ExamQuestion, not the top-level ExamQuestion class in
     * the same package, because the member class shadows it inside this class.
     */
    private List<ExamQuestion> examQuestions;
    private int level;

    public List<ExamQuestion> getExamQuestions() {
        return examQuestions;
    }

    public int getLevel() {
        return level;
    }

    public static class Answer implements Serializable {
        /**
         * A list of lists of strings, while StuAnswer keeps a flat list, so the two shapes cannot
         * be compared directly.
         */
        private List<List<String>> contents;
        private String type;

        public List<List<String>> getContents() {
            return contents;
        }

        public String getType() {
            return type;
        }
    }

    public static class ExamQuestion implements Serializable {
        private KnowledgeInfo.Answer answer;
        private List<String> dataUrls;
        private float difficulty;
        private String name;
        /**
         * Held as a long, unlike the text time values in ExamPaperOverView.
         */
        private long paperDate;
        private String paperType;
        private KnowledgeInfo.StuAnswer stuAnswer;

        public KnowledgeInfo.Answer getAnswer() {
            return answer;
        }

        public List<String> getDataUrls() {
            return dataUrls;
        }

        public float getDifficulty() {
            return difficulty;
        }

        public String getName() {
            return name;
        }

        public long getPaperDate() {
            return paperDate;
        }

        public String getPaperType() {
            return paperType;
        }

        public KnowledgeInfo.StuAnswer getStuAnswer() {
            return stuAnswer;
        }
    }

    /**
     * The student's answer: a type label and a flat list of content strings.
     */
    public static class StuAnswer implements Serializable {
        private List<String> contents;
        private String type;

        public List<String> getContents() {
            return contents;
        }

        public String getType() {
            return type;
        }
    }
}
