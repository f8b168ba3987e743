/*
 * An int subject paired with a subjectName string, both read-only here.
 */
package com.allalix.yxrequest.knowledgeBase.entity;

import java.io.Serializable;

public class SubjectBean implements Serializable {
    private int subject;
    private String subjectName;

    public int getSubject() {
        return subject;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
