package com.allalix.haofenshu.mine.entity;

import java.io.Serializable;

/**
 * 电话绑定返回的数据
 */
public class BindPhoneData implements Serializable {

    /**
     * Data returned by phone binding. Fields are stored without checks; unset ints read as 0 and
     * unset strings as null.
     */
    private String identity;
    private int roleType;
    private String account;
    private String studentId;
    private String studentName;
    /**
     * Kept as an int here, while StudentInfo holds schoolId as a String.
     */
    private int schoolId;
    private int identityType;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getAccount() {
        return account;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getIdentityType() {
        return identityType;
    }
}
