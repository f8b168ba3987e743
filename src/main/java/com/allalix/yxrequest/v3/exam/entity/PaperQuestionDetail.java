/*
 * Holds a paper's questions as QuestionListBean entries, each with its scores, difficulty,
 * pictures, knowledge details and the student's note. paperId has only a setter, so it is filled
 * from outside after parsing and never read back through this class. Within a question, notePics
 * and noteText are the only fields with setters, so a caller can change a note in place on the
 * parsed list while every other field keeps its parsed value.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;
import java.util.List;

public class PaperQuestionDetail implements Serializable {
    private String paperId;

    /**
     * Outside callers must set the id themselves, since nothing in this class reads or derives it.
     */
    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    // the paper's questions (their class QuestionListBean names the field)
    private List<PaperQuestionDetail.QuestionListBean> questionList;

    public List<PaperQuestionDetail.QuestionListBean> getQuestionList() {
        return questionList;
    }

    public static class QuestionListBean implements Serializable {
        private int additionalType;
        private float difficulty;
        private String id;
        private int isWrong;
        private List<PaperQuestionDetail.QuestionListBean.KnowledgeDetail> knowledges;
        /**
         * manfen is numeric while the question's score is text in scoreS, so comparing them needs
         * scoreS parsed first.
         */
        private double manfen;
        private String name;
        private boolean notSelect;
        private List<String> notePics;
        private String noteText;
        private List<String> pictures;
        private String questionStatistics;
        private String scoreS;

        public int getAdditionalType() {
            return additionalType;
        }

        public float getDifficulty() {
            return difficulty;
        }

        public String getId() {
            return id;
        }

        public int getIsWrong() {
            return isWrong;
        }

        public List<PaperQuestionDetail.QuestionListBean.KnowledgeDetail> getKnowledges() {
            return knowledges;
        }

        public double getManfen() {
            return manfen;
        }

        public String getName() {
            return name;
        }

        public List<String> getNotePics() {
            return notePics;
        }

        public String getNoteText() {
            return noteText;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public String getQuestionStatistics() {
            return questionStatistics;
        }

        public String getScoreS() {
            return scoreS;
        }

        public boolean isNotSelect() {
            return notSelect;
        }

        /**
         * Stores the given reference itself, so later changes to the caller's list show through
         * getNotePics as well.
         */
        public void setNotePics(List<String> notePics) {
            this.notePics = notePics;
        }

        /**
         * Replaces the note text outright; passing null clears it.
         */
        public void setNoteText(String noteText) {
            this.noteText = noteText;
        }

        public static class KnowledgeDetail implements Serializable {
            /**
             * Videos are held as plain Objects, so a reader must check and cast each element
             * before use.
             */
            private List<Object> videos;

            public List<Object> getVideos() {
                return videos;
            }
        }
    }
}
