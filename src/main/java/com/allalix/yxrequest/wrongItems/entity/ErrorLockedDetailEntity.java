package com.allalix.yxrequest.wrongItems.entity;

import java.io.Serializable;
import java.util.HashMap;

public class ErrorLockedDetailEntity implements Serializable {
    private int memberOnly;
    private HashMap<String, Boolean> subject;
    private int unlockedSubjectNumber;

    public int getMemberOnly() {
        return memberOnly;
    }

    public HashMap<String, Boolean> getSubject() {
        return subject;
    }

    public int getUnlockedSubjectNumber() {
        return unlockedSubjectNumber;
    }

    public void setUnlockedSubjectNumber(int unlockedSubjectNumber) {
        this.unlockedSubjectNumber = unlockedSubjectNumber;
    }
}
