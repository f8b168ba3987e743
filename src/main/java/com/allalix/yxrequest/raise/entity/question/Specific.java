package com.allalix.yxrequest.raise.entity.question;

import java.io.Serializable;

public class Specific implements Serializable {
    private String practiceId;
    private int practiseType;
    private String subject;
    private int totalCount;

    public String getPracticeId() {
        return practiceId;
    }

    public String getSubject() {
        return subject;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setPractiseType(int practiseType) {
        this.practiseType = practiseType;
    }
}
