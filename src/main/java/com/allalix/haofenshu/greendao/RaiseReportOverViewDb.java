/*
 * Serializable holder for one record made of three nullable Integer counts and a nullable Long id,
 * with no logic beyond constructors, getters and setters.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

public class RaiseReportOverViewDb implements Serializable{
    /**
     * Every field is a boxed type, so each can be null; the no-argument constructor leaves all
     * four null.
     */
    private Long id;
    private Integer cuotiUsageCount;
    private Integer practiceQuestionCount;
    private Integer practiceKnowledgeCount;

    public RaiseReportOverViewDb() {
    }

    /**
     * Sets only id; the three counts stay null until their setters are called.
     */
    public RaiseReportOverViewDb(Long id) {
        this.id = id;
    }

    /**
     * Sets all four fields at once, taking id first and then the three counts in declaration
     * order.
     */
    public RaiseReportOverViewDb(Long id, Integer cuotiUsageCount, Integer practiceQuestionCount, Integer practiceKnowledgeCount) {
        this.id = id;
        this.cuotiUsageCount = cuotiUsageCount;
        this.practiceQuestionCount = practiceQuestionCount;
        this.practiceKnowledgeCount = practiceKnowledgeCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCuotiUsageCount() {
        return cuotiUsageCount;
    }

    public void setCuotiUsageCount(Integer cuotiUsageCount) {
        this.cuotiUsageCount = cuotiUsageCount;
    }

    public Integer getPracticeQuestionCount() {
        return practiceQuestionCount;
    }

    public void setPracticeQuestionCount(Integer practiceQuestionCount) {
        this.practiceQuestionCount = practiceQuestionCount;
    }

    public Integer getPracticeKnowledgeCount() {
        return practiceKnowledgeCount;
    }

    public void setPracticeKnowledgeCount(Integer practiceKnowledgeCount) {
        this.practiceKnowledgeCount = practiceKnowledgeCount;
    }
}
