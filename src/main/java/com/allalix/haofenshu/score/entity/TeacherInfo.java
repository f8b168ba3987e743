/*
 * A read-only view of a teacher: name, avatar, subject, phone, and counts of comments, thanks and
 * flowers. It has no setters and nothing in the class assigns the fields. They keep Java defaults
 * (null or 0) unless they are filled by deserialization or reflection.
 */
package com.allalix.haofenshu.score.entity;

import java.io.Serializable;

public class TeacherInfo implements Serializable{
    private String name;
    private String avatar;
    private String subject;
    private String phone;
    private int commentCount;
    private int thankCount;
    private int flowerCount;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSubject() {
        return subject;
    }

    public String getPhone() {
        return phone;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getThankCount() {
        return thankCount;
    }

    public int getFlowerCount() {
        return flowerCount;
    }
}
