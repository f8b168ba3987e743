package com.allalix.yxrequest.mails.entity;

import java.io.Serializable;

public class ContactInfo implements Serializable {
    private String avatar;
    private String nickName;
    private String studentName;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getUserId() {
        return userId;
    }
}
