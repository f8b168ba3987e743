package com.allalix.yxrequest.wrongItems.entity;

import java.io.Serializable;

public class ErrorSearchResultEntity implements Serializable {
    private boolean checked;
    private String examId;
    private String name;
    private String subject;
    private int type;

    public String getExamId() {
        return examId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(int type) {
        this.type = type;
    }
}
