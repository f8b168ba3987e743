package com.allalix.user.bind;

import java.io.Serializable;

/**
 * What the bind-code screen needs (intent extra "codeEntity"): the bind mode (1 bind, 2 change the
 * bound student, 3 turn the virtual student into a real one), the student chosen, the number entered
 * (mode 1 only), the virtual student id, and, when changing, the student replaced.
 */
public class CodeEntity implements Serializable {

    private int bindMode;
    private String bindStudentId;
    private String bindStudentName;
    private String number;
    private String virtualStudentId;
    private String oldStudentId;
    private String oldStudnetName;

    public int getBindMode() {
        return bindMode;
    }

    public void setBindMode(int bindMode) {
        this.bindMode = bindMode;
    }

    public String getBindStudentId() {
        return bindStudentId;
    }

    public void setBindStudentId(String bindStudentId) {
        this.bindStudentId = bindStudentId;
    }

    public String getBindStudentName() {
        return bindStudentName;
    }

    public void setBindStudentName(String bindStudentName) {
        this.bindStudentName = bindStudentName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getVirtualStudentId() {
        return virtualStudentId;
    }

    public void setVirtualStudentId(String virtualStudentId) {
        this.virtualStudentId = virtualStudentId;
    }

    public String getOldStudentId() {
        return oldStudentId;
    }

    public void setOldStudentId(String oldStudentId) {
        this.oldStudentId = oldStudentId;
    }

    public String getOldStudnetName() {
        return oldStudnetName;
    }

    public void setOldStudnetName(String oldStudnetName) {
        this.oldStudnetName = oldStudnetName;
    }
}
