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
    }
}
