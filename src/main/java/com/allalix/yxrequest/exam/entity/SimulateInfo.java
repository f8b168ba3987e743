package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;

/**
 * A score simulation of an exam: the score it is for, the class and grade ranks that score gets
 * (gradeRank -1 when the grade rank is not shown) and how many simulations are left.
 */
public class SimulateInfo implements Serializable {
    private float score;
    private int classRank;
    private int gradeRank;
    private int left;

    public float getScore() {
        return score;
    }

    public int getClassRank() {
        return classRank;
    }

    public int getGradeRank() {
        return gradeRank;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }
}
