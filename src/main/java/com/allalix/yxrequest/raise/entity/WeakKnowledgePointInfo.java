/*
 * Lists weak knowledge points for one subject, carrying the subject both as a name string and as
 * an int code. The two are set separately and never checked against each other. Each
 * KnowledgePoint holds a name, an int level and two floats, chance and score, and is fully
 * settable, so a caller can build the whole structure by hand.
 */
package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;
import java.util.List;

public class WeakKnowledgePointInfo implements Serializable {
    private List<WeakKnowledgePointInfo.KnowledgePoint> knowledges;
    private String subject;
    private int subjectCode;

    public List<WeakKnowledgePointInfo.KnowledgePoint> getKnowledges() {
        return knowledges;
    }

    public String getSubject() {
        return subject;
    }

    public int getSubjectCode() {
        return subjectCode;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setKnowledges(List<WeakKnowledgePointInfo.KnowledgePoint> knowledges) {
        this.knowledges = knowledges;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectCode(int subjectCode) {
        this.subjectCode = subjectCode;
    }

    /**
     * The setters accept any float, including negative values or NaN, because no range is
     * enforced.
     */
    public static class KnowledgePoint implements Serializable {
        private float chance;
        private int level;
        private String name;
        private float score;

        public float getChance() {
            return chance;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public float getScore() {
            return score;
        }

        public void setChance(float chance) {
            this.chance = chance;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
