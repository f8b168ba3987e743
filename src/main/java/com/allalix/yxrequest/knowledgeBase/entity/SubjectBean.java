package com.allalix.yxrequest.knowledgeBase.entity;

import java.io.Serializable;

public class SubjectBean implements Serializable {
    private String subject;
    private String subjectName;

    public String getSubject() {
        return subject;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
