/*
 * Read-only pair of counts, joinNum and stuNum; with no setters, only reflection or
 * deserialization can fill them.
 */
package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;

public class ExamJoinNum implements Serializable {
    private int joinNum;
    private int stuNum;

    public int getJoinNum() {
        return joinNum;
    }

    public int getStuNum() {
        return stuNum;
    }
}
