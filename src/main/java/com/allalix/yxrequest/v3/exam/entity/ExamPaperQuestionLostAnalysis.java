/*
 * Holds how much a paper's lost points could lift the student, as a score gain and a rank gain,
 * along with the questions behind them.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;
import java.util.List;

public class ExamPaperQuestionLostAnalysis implements Serializable {
    /**
     * canRaiseRank is a whole number of places and canRaiseScore a double, so a gain of 4.5 points
     * keeps its fraction.
     */
    private int canRaiseRank;
    private double canRaiseScore;
    private List<ExamPaperQuestion> questions;

    public int getCanRaiseRank() {
        return canRaiseRank;
    }

    public double getCanRaiseScore() {
        return canRaiseScore;
    }

    public List<ExamPaperQuestion> getQuestions() {
        return questions;
    }

    /**
     * One question of the analysis: its name, an int difficulty, its score against manfen and a
     * tag string from the server.
     */
    public static class ExamPaperQuestion implements Serializable {
        private int difficulty;
        private double manfen;
        private String name;
        private String questionAnalysisTag;
        private double score;

        public int getDifficulty() {
            return difficulty;
        }

        public double getManfen() {
            return manfen;
        }

        public String getName() {
            return name;
        }

        public String getQuestionAnalysisTag() {
            return questionAnalysisTag;
        }

        public double getScore() {
            return score;
        }
    }
}
