/*
 * Typed HTTP response in which the code and msg fields inherited from HttpResult travel with a
 * ScoreGroup payload, so callers can check isSuccess() before reading getData(). The payload holds
 * the class and grade maximum scores, an integer list, a string-to-float map and an int flag, all
 * stored without validation.
 */
package com.allalix.haofenshu.analysis.entity;

import com.allalix.haofenshu.common.HttpResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ScoreGroupHttpRst extends HttpResult implements Serializable{

    private ScoreGroup data;

    public void setData(ScoreGroup data) {
        this.data = data;
    }

    public ScoreGroup getData() {
        return data;
    }

    public static class ScoreGroup implements Serializable{

        private int canRaise;
        private List<Integer> grade;
        /**
         * Keys and values come straight from the response. A missing key makes get return null,
         * and unboxing that null into a float throws a NullPointerException.
         */
        private Map<String, Float> sameLevel;
        private float classMaxScore;
        private float gradeMaxScore;


        public Map<String, Float> getSameLevel() {
            return sameLevel;
        }

        public void setSameLevel(Map<String, Float> sameLevel) {
            this.sameLevel = sameLevel;
        }

        public float getGradeMaxScore() {
            return gradeMaxScore;
        }

        public void setGradeMaxScore(float gradeMaxScore) {
            this.gradeMaxScore = gradeMaxScore;
        }

        public float getClassMaxScore() {
            return classMaxScore;
        }

        public void setClassMaxScore(float classMaxScore) {
            this.classMaxScore = classMaxScore;
        }

        public void setCanRaise(int canRaise) {
            this.canRaise = canRaise;
        }

        public void setGrade(List<Integer> grade) {
            this.grade = grade;
        }


        public int getCanRaise() {
            return canRaise;
        }

        public List<Integer> getGrade() {
            return grade;
        }
    }
}
