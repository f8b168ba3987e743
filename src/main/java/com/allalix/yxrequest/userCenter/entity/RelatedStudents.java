/*
 * Describes a related student by id, name and bind-change time, plus a virtual flag kept in two
 * fields. setIsVirtual writes both fields, while isVirtual() reads only virtual.
 */
package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;

public class RelatedStudents implements Serializable {
    private long changeBindTime;
    /**
     * Mirrors virtual. No getter reads it, and setIsVirtual assigns both fields so they stay
     * equal.
     */
    private boolean isVirtual;
    private String studentId;
    private String studentName;
    private boolean virtual;

    public long getChangeBindTime() {
        return changeBindTime;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setChangeBindTime(long changeBindTime) {
        this.changeBindTime = changeBindTime;
    }

    /**
     * Writing both fields in one place keeps them in step. Assigning only one would let
     * isVirtual() disagree with isVirtual.
     */
    public void setIsVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
        this.virtual = isVirtual;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
