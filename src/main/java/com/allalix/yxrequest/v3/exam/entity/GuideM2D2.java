/*
 * Holds one subject's questions for the m2/d2 guide, each giving the student's score beside the
 * same-group average.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;
import java.util.List;

public class GuideM2D2 implements Serializable {
    private List<GuideM2D2.Question> questions;
    private String subject;

    public List<GuideM2D2.Question> getQuestions() {
        return questions;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Each question's own score and sameGroupAvg compare directly: a score of 6 against an average
     * of 4.5 is 1.5 above it.
     */
    public static class Question implements Serializable {
        private String name;
        private float sameGroupAvg;
        private float score;

        public String getName() {
            return name;
        }

        public float getSameGroupAvg() {
            return sameGroupAvg;
        }

        public float getScore() {
            return score;
        }
    }
}
