/*
 * Summary that StudentService.getRecentlyExamOverview returns: weak subjects, points lost on
 * simple, middle and hard questions, changes in rank and score, subject count and a worst-subject
 * text. There are no setters, so only the response decoder fills the fields. scoreRaise is a
 * double, while every other figure is an int.
 */
package com.allalix.yxrequest.students.entity;

import java.io.Serializable;
import java.util.List;

public class RecentlyExamOverview implements Serializable {
    private List<String> badSubjects;
    private String examId;
    private int gradeDefeatLevel;
    private int hardQuestionLostScores;
    /**
     * The field keeps its is prefix, so its getter is isIsManfen() rather than isManfen().
     */
    private boolean isManfen;
    private int middleQuestionLostScores;
    private int rankRaise;
    private double scoreRaise;
    private int simpleQuestionLostScores;
    private int subjectNumber;
    private String worstSubjectText;

    public List<String> getBadSubjects() {
        return badSubjects;
    }

    public String getExamId() {
        return examId;
    }

    public int getGradeDefeatLevel() {
        return gradeDefeatLevel;
    }

    public int getHardQuestionLostScores() {
        return hardQuestionLostScores;
    }

    public int getMiddleQuestionLostScores() {
        return middleQuestionLostScores;
    }

    public int getRankRaise() {
        return rankRaise;
    }

    public double getScoreRaise() {
        return scoreRaise;
    }

    public int getSimpleQuestionLostScores() {
        return simpleQuestionLostScores;
    }

    public int getSubjectNumber() {
        return subjectNumber;
    }

    public String getWorstSubjectText() {
        return worstSubjectText;
    }

    public boolean isIsManfen() {
        return isManfen;
    }
}
