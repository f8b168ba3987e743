/*
 * Entry with an int rank plus a mutable className and record flag. Rank has no setter, so callers
 * can change the name and the flag but not the rank.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;

public class CrossRecord implements Serializable {
    private int rank;

    private String className;
    private boolean record;

    public String getClassName() {
        return className;
    }

    public boolean isRecord() {
        return record;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public int getRank() {
        return rank;
    }
}
