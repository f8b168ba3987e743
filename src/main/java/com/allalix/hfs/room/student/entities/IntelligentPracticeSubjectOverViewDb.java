/*
 * Holds one row of intelligent_practice_subject_over_view_table: per-subject practice figures, a
 * joined flag and the ids of the latest finished and unfinished practices. Every field is boxed,
 * so each may be null until set, and only a no-argument constructor is offered.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `intelligent_practice_subject_over_view_table` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "intelligent_practice_subject_over_view_table")
public class IntelligentPracticeSubjectOverViewDb implements Serializable {

    private Long id;
    /**
     * subject is an Integer here, whereas the wrong-item tables key subjects by String.
     */
    private Integer subject;
    /**
     * tryLeft and planMemberNum have no range checks, so negative values are accepted.
     */
    private Integer tryLeft;
    private Integer planMemberNum;
    /**
     * Boolean rather than boolean, so unboxing isJoined() in a condition throws
     * NullPointerException when the value was never set.
     */
    private Boolean joined;
    /**
     * Both practice ids are Strings, matching the String practiceId of the practice entities.
     */
    private String latestUnfinishedPracticeId;
    private String latestFinishedPracticeId;
    private Integer weakKnowledgeSize;
    /**
     * Stored as a Float, so comparisons with exact decimal values can miss because of float
     * rounding.
     */
    private Float weakKnowledgePointScore;

    public IntelligentPracticeSubjectOverViewDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSubject() {
        return subject;
    }

    public void setSubject(Integer subject) {
        this.subject = subject;
    }

    public Integer getTryLeft() {
        return tryLeft;
    }

    public void setTryLeft(Integer tryLeft) {
        this.tryLeft = tryLeft;
    }

    public Integer getPlanMemberNum() {
        return planMemberNum;
    }

    public void setPlanMemberNum(Integer planMemberNum) {
        this.planMemberNum = planMemberNum;
    }

    public Boolean isJoined() {
        return joined;
    }

    public void setJoined(Boolean joined) {
        this.joined = joined;
    }

    public String getLatestUnfinishedPracticeId() {
        return latestUnfinishedPracticeId;
    }

    public void setLatestUnfinishedPracticeId(String latestUnfinishedPracticeId) {
        this.latestUnfinishedPracticeId = latestUnfinishedPracticeId;
    }

    public String getLatestFinishedPracticeId() {
        return latestFinishedPracticeId;
    }

    public void setLatestFinishedPracticeId(String latestFinishedPracticeId) {
        this.latestFinishedPracticeId = latestFinishedPracticeId;
    }

    public Integer getWeakKnowledgeSize() {
        return weakKnowledgeSize;
    }

    public void setWeakKnowledgeSize(Integer weakKnowledgeSize) {
        this.weakKnowledgeSize = weakKnowledgeSize;
    }

    public Float getWeakKnowledgePointScore() {
        return weakKnowledgePointScore;
    }

    public void setWeakKnowledgePointScore(Float weakKnowledgePointScore) {
        this.weakKnowledgePointScore = weakKnowledgePointScore;
    }
}
