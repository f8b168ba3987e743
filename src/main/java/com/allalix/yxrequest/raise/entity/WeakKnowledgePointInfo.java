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
        private String level;
        private int name;

        public String getLevel() {
            return level;
        }

        public int getName() {
            return name;
        }
    }
}
