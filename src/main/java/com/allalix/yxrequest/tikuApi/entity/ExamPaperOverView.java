package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class ExamPaperOverView implements Serializable {
    private long downloadTime;
    private int fromYear;
    private String id;
    private int name;
    private String subject;
    private long viewTime;

    public long getDownloadTime() {
        return downloadTime;
    }

    public int getFromYear() {
        return fromYear;
    }

    public String getId() {
        return id;
    }

    public int getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public long getViewTime() {
        return viewTime;
    }
}
