/*
 * Holds period, grade, subject and press version as read-only strings; there are no setters, so
 * these values cannot be changed through this class.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class ScoreEnglishReadPK implements Serializable {
    private String grade;
    private String period;
    private String pressVersion;
    private String subject;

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
}
