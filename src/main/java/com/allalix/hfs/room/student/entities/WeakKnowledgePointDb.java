/*
 * Holds one weak knowledge point as a Room-mapped, Serializable bean. Room builds it through the
 * empty constructor and sets each boxed, nullable field through its setter.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A weak knowledge point of the student: its score, the chance to raise it and its level.
 */
@Entity(tableName = "weak_knowledge_point_table")
public class WeakKnowledgePointDb implements Serializable {

    private Long id;
    /**
     * A separate key from id: id keys this row, while knowledgeId refers to the knowledge point
     * itself.
     */
    private Long knowledgeId;
    /**
     * A String here, while PractiseRecordDb keeps subject as an Integer, so the two cannot be
     * compared without a conversion.
     */
    private String subject;
    private String name;
    /**
     * score and chance are Float, so sums and comparisons carry float rounding, and either may be
     * null and must be checked before unboxing.
     */
    private Float score;
    private Float chance;
    private Integer level;

    public WeakKnowledgePointDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(Long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Float getChance() {
        return chance;
    }

    public void setChance(Float chance) {
        this.chance = chance;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
