package com.allalix.yxrequest.career.school.entity;

import java.io.Serializable;

public class Section implements Serializable {
    private String charterNo;
    private String coverImg;
    private String id;
    private String name;
    private long studyingNum;

    public String getCharterNo() {
        return charterNo;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** How many students study this section (the list shows it; a play report updates it). */
    public long getStudyingNum() {
        return studyingNum;
    }

    public void setStudyingNum(long studyingNum) {
        this.studyingNum = studyingNum;
    }
}
