package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;
import java.util.List;

public class SubjectPractice implements Serializable {
    private List<PractiseRecord> list;
    private String subject;

    public List<PractiseRecord> getList() {
        return list;
    }

    public String getSubject() {
        return subject;
    }
}
