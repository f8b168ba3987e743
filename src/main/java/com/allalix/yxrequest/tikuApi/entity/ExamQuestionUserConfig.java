/*
 * Holds a user's chosen question setup of period, grade, subject, press version and type, plus an
 * id and name, each with a getter and setter. Next to ExamPaperUserConfig it adds type, id and
 * name and has no category id.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class ExamQuestionUserConfig implements Serializable {
    private String grade;
    /**
     * Primitive, so an unset id reads as 0.
     */
    private int id;
    private String name;
    private String period;
    private String pressVersion;
    private String subject;
    /**
     * Free text; the setter accepts any value, null included, without checking it.
     */
    private String type;

    public String getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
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

    public String getType() {
        return type;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setType(String type) {
        this.type = type;
    }
}
