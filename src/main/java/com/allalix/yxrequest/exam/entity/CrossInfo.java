/*
 * Holds purchase and sharing flags plus a list of CrossRecord entries, a remaining count and class
 * names. The setters for hasBought, isShare and records return this. setLeft and setClassNames
 * return void, so they end a chain.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;
import java.util.List;

public class CrossInfo implements Serializable {
    private boolean hasBought;
    private boolean isShare;
    private List<CrossRecord> records;
    private int left;
    private List<String> classNames;

    public boolean isHasBought() {
        return hasBought;
    }

    public CrossInfo setHasBought(boolean hasBought) {
        this.hasBought = hasBought;
        return this;
    }

    public List<CrossRecord> getRecords() {
        return records;
    }

    public CrossInfo setRecords(List<CrossRecord> records) {
        this.records = records;
        return this;
    }

    public boolean isShare() {
        return isShare;
    }

    /**
     * Writes the isShare field. The matching getter is isShare(), not isIsShare().
     */
    public CrossInfo setShare(boolean share) {
        isShare = share;
        return this;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public List<String> getClassNames() {
        return classNames;
    }

    public void setClassNames(List<String> classNames) {
        this.classNames = classNames;
    }
}
