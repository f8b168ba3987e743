package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;
import java.util.List;

public class WeakKnowledgePointInfo implements Serializable {
    private List<Object> knowledges;
    private String subject;
    private int subjectCode;

    public List<Object> getKnowledges() {
        return knowledges;
    }

    public String getSubject() {
        return subject;
    }

    public int getSubjectCode() {
        return subjectCode;
    }

    public static class KnowledgePoint implements Serializable {
        private int chance;
        private int level;
        private String name;
        private float score;

        public int getChance() {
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
    }
}
