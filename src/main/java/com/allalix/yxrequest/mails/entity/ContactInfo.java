/*
 * A mail contact: user id, avatar, nickname and student name. All are nullable strings with plain
 * getters and setters, so a contact can be built in code as well as parsed.
 */
package com.allalix.yxrequest.mails.entity;

import java.io.Serializable;

public class ContactInfo implements Serializable {
    private String avatar;
    private String nickName;
    private String studentName;
    /**
     * userId is the only identifier the contact carries.
     */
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
