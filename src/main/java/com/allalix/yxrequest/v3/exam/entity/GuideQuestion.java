package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;
import java.util.List;

public class GuideQuestion implements Serializable {
    private float difference;
    private List<GuideQuestion.KnowLedge> knowledge;
    private String name;
    private int type;

    public float getDifference() {
        return difference;
    }

    public List<GuideQuestion.KnowLedge> getKnowledge() {
        return knowledge;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public static class KnowLedge implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
