/*
 * A teacher's comment on one subject of an exam, with the teacher's name and avatar and two
 * counters, flower and thank. Only those two counters have setters, so they can be updated in
 * place on an existing object while every other field keeps the value it was filled with.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;

public class TeacherComment implements Serializable {
    private String commentId;
    private String content;
    private String examId;
    private int flower;
    private String subject;
    private String teacherAvatar;
    private String teacherName;
    private int thank;

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getExamId() {
        return examId;
    }

    public int getFlower() {
        return flower;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getThank() {
        return thank;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public void setThank(int thank) {
        this.thank = thank;
    }
}
