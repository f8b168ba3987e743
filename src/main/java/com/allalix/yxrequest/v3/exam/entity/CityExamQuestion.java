/*
 * Holds one city exam paper as returned with its questions. It carries the paper's name, scores,
 * rank figures, timing and submit time, plus the question list, whose entries pair the correct
 * answer with the student's.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;
import java.util.List;

public class CityExamQuestion implements Serializable {
    private double avg;
    private long elapsedTime;
    private boolean isMember;
    private int ksCount;
    /**
     * max is text while avg, myScore and totalScore are doubles, so max needs parsing before any
     * numeric comparison.
     */
    private String max;
    private double myScore;
    private String name;
    private List<CityExamQuestion.Question> questions;
    private int rank;
    private String submitTime;
    private double totalScore;

    public double getAvg() {
        return avg;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public int getKsCount() {
        return ksCount;
    }

    public String getMax() {
        return max;
    }

    public double getMyScore() {
        return myScore;
    }

    public String getName() {
        return name;
    }

    public List<CityExamQuestion.Question> getQuestions() {
        return questions;
    }

    public int getRank() {
        return rank;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public double getTotalScore() {
        return totalScore;
    }

    /**
     * The accessor name doubles the prefix because the field itself is called isMember.
     */
    public boolean isIsMember() {
        return isMember;
    }

    public static class Question implements Serializable {
        private String answer;
        private String myAnswer;
        private String id;
        private String content;
        private List<String> options;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public List<String> getOptions() {
            return options;
        }

        /**
         * myAnswer is the only field with a setter, so a loaded question can record a new choice
         * in place while answer stays as sent.
         */
        public void setMyAnswer(String myAnswer) {
            this.myAnswer = myAnswer;
        }

        public String getAnswer() {
            return answer;
        }

        public String getMyAnswer() {
            return myAnswer;
        }
    }
}
