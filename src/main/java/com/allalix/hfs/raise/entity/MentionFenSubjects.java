/*
 * Plain holder for one subject row, filled through setters and read by SubjectAdapter.
 */
package com.allalix.hfs.raise.entity;

/**
 * One subject row of the improve-score plan's settings (SmartExerciseMentionActivity): join state
 * 3 joined, 4 not joined.
 */
public class MentionFenSubjects {
    /**
     * SubjectAdapter offers quitting only when this value equals 3.
     */
    private int joinState;
    private String subjectName;
    /**
     * Kept as text and passed straight to plan_joined_count as its format argument.
     */
    private String subjectJoinCount;
    /**
     * Drawable resource id; SubjectAdapter treats 0 as no icon.
     */
    private int subjectIcon;
    private int subject;

    public int getJoinState() {
        return joinState;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectJoinCount() {
        return subjectJoinCount;
    }

    public void setSubjectJoinCount(String subjectJoinCount) {
        this.subjectJoinCount = subjectJoinCount;
    }

    public int getSubjectIcon() {
        return subjectIcon;
    }

    public void setSubjectIcon(int subjectIcon) {
        this.subjectIcon = subjectIcon;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
}
