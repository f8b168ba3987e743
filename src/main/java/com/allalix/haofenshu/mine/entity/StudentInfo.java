package com.allalix.haofenshu.mine.entity;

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

}
