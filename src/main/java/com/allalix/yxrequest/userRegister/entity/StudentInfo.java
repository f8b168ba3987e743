package com.allalix.yxrequest.userRegister.entity;

import java.io.Serializable;

public class StudentInfo implements Serializable{
    /**
     * Public fields with no accessors. hasBinded is a String, not a boolean.
     */
    public String studentId;
    public String studentName;
    public String hasBinded;
    public String schoolId;
    public String schoolName;
    public String parentPhoneMasked;
    public String bindAddress;
    private boolean userFlag;

    public boolean isUserFlag() {
        return userFlag;
    }

}
