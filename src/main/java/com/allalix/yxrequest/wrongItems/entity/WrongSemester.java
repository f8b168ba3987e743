/*
 * Serializable record of a semester name with its two question counts, ordered by name.
 */
package com.allalix.yxrequest.wrongItems.entity;

import java.io.Serializable;

/**
 * Sorts newest semester first (names start with the school year).
 */
public class WrongSemester implements Serializable, Comparable<WrongSemester> {
    /**
     * 学期名称
     */
    private String name;

    /**
     * 未突破数
     */
    private int wrongNum;

    /**
     * 已突破数
     */
    private int reviewNum;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    /**
     * Compares the other name to this one, reversing natural String order. For example, "2019"
     * sorts before "2018". A null name counts as "", so it sorts after any non-empty name.
     */
    @Override
    public int compareTo(WrongSemester other) {
        String mine = name == null ? "" : name;
        String theirs = other.name == null ? "" : other.name;
        return theirs.compareTo(mine);
    }
}
