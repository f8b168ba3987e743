package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class RaiseBookExamPaperQuestionList implements Serializable {
    private List<RaiseBookExamPaperQuestionList.ExamPaperQuestion> questions;

    public List<RaiseBookExamPaperQuestionList.ExamPaperQuestion> getQuestions() {
        return questions;
    }

    public static class Answer implements Serializable {
        private List<List<String>> contents;
        private String type;

        public List<List<String>> getContents() {
            return contents;
        }

        public String getType() {
            return type;
        }
    }

    public static class ExamPaperQuestion implements Serializable {
        private RaiseBookExamPaperQuestionList.Answer answer;
        private List<String> dataUrl;
        private String name;
        private int type;

        public RaiseBookExamPaperQuestionList.Answer getAnswer() {
            return answer;
        }

        public List<String> getDataUrl() {
            return dataUrl;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    public static class Knowledge implements Serializable {
    }

    public static class Video implements Serializable {
    }
}
