/*
 * Summarises one exam paper with id, name, subject, starting year and two time values, all
 * read-only here.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class ExamPaperOverView implements Serializable {
    /**
     * Held as text, while RaiseBookOverView.ExamPaper keeps its download and view times as long
     * values, so moving values between the two needs conversion.
     */
    private String downloadTime;
    private int fromYear;
    private long id;
    private String name;
    private String subject;
    private String viewTime;

    public String getDownloadTime() {
        return downloadTime;
    }

    public int getFromYear() {
        return fromYear;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getViewTime() {
        return viewTime;
    }
}
