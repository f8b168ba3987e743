/*
 * Carries a question filter: one stage string plus a list of per-subject filters. Each subject
 * filter holds one subject name and list-valued category, difficulty, source and type criteria.
 */
package com.allalix.yxrequest.tikuApi.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamQuestionFilter implements Serializable {
    private String period;// 阶段
    private List<SubjectFilter> subjects; // 科目筛选

    public String getPeriod() {
        // A null period is returned as an empty string, so callers never get null here, even when
        // the field was never set.
        return period == null ? "" : period;
    }

    public List<SubjectFilter> getSubjects() {
        // While subjects is null, each call makes a fresh empty list and does not store it back,
        // so items added to that list are lost; call setSubjects to keep a list.
        return subjects == null ? new ArrayList<SubjectFilter>() : subjects;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setSubjects(List<SubjectFilter> subjects) {
        this.subjects = subjects;
    }


    public static class SubjectFilter implements Serializable {
        private List<String> category;//题分类
        private List<String> difficulty;//难度
        /**
         * Gson reads and writes this field under the JSON key exam_type.
         */
        @SerializedName("exam_type")
        private List<String> examType;//题来源
        private String subject;//科目
        private List<String> type;//题类型

        /**
         * Unlike the outer getters, these return the stored value as is, so any of them can be
         * null.
         */
        public List<String> getCategory() {
            return category;
        }

        public List<String> getDifficulty() {
            return difficulty;
        }

        public List<String> getExamType() {
            return examType;
        }

        public String getSubject() {
            return subject;
        }

        public List<String> getType() {
            return type;
        }

        public void setCategory(List<String> category) {
            this.category = category;
        }

        public void setDifficulty(List<String> difficulty) {
            this.difficulty = difficulty;
        }

        public void setExamType(List<String> examType) {
            this.examType = examType;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setType(List<String> type) {
            this.type = type;
        }
    }
}
