/*
 * Collects gender, grade and studyLevel as ints through setters only. Any value not set stays
 * zero, and the class cannot tell that from an explicit zero.
 */
package com.allalix.yxrequest.userCenter.request;

import java.io.Serializable;

public class CustomProfileReq implements Serializable {
    private int gender;
    private int grade;
    private int studyLevel;

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setStudyLevel(int studyLevel) {
        this.studyLevel = studyLevel;
    }
}
