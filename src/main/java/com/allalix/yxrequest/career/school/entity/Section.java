package com.allalix.yxrequest.career.school.entity;

import java.io.Serializable;

public class Section implements Serializable {
    private String charterNo;
    private String coverImg;
    private String id;
    private String name;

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
}
