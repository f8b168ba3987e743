/*
 * Holds a user's selection of category id, period, grade, subject and press version, with a getter
 * and a setter for each, so it can be filled field by field and read back.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class ExamPaperUserConfig implements Serializable {
    /**
     * Primitive, so an unset category reads as 0, which cannot be told apart from a real id of 0.
     */
    private int categoryId;
    private String grade;
    private String period;
    private String pressVersion;
    private String subject;

    public int getCategoryId() {
        return categoryId;
    }

    public String getGrade() {
        return grade;
    }

    public String getPeriod() {
        return period;
    }

    public String getPressVersion() {
        return pressVersion;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * The setters store whatever they are given, null included, without any check against the
     * config trees.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPressVersion(String pressVersion) {
        this.pressVersion = pressVersion;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
