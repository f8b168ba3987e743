/*
 * Serializable data holder for one paper inside an export task: its id, exam name, file URL, time,
 * subject, duration and question count. Every String getter returns an empty string in place of
 * null.
 */
package com.allalix.hfs.h5.export.entity;

import java.io.Serializable;

public class ExportTaskPaperEntity implements Serializable {

    private String paperId;
    /**
     * Starts as "", but setExamName(null) can still store null; getExamName covers that case by
     * returning "".
     */
    private String examName = "";
    private String url;
    private long time;
    private String subject;
    private int duration;
    private long questionNum;

    public int getDuration() {
        return duration;
    }

    public String getExamName() {
        return examName == null ? "" : examName;
    }

    public String getPaperId() {
        return paperId == null ? "" : paperId;
    }

    /**
     * questionNum is a long here, while ExportTaskEntity stores its questionNum as an int.
     */
    public long getQuestionNum() {
        return questionNum;
    }

    public String getSubject() {
        return subject == null ? "" : subject;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setQuestionNum(long questionNum) {
        this.questionNum = questionNum;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
