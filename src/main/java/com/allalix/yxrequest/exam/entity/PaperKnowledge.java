package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;

public class PaperKnowledge implements Serializable {
    private int level;
    private String name;

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
