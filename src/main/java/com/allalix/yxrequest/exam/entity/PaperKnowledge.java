package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;

public class PaperKnowledge implements Serializable {
    private float level;
    private int name;

    public float getLevel() {
        return level;
    }

    public int getName() {
        return name;
    }
}
