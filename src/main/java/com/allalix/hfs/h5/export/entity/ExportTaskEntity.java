/*
 * Serializable data holder for one export task: its exam, file path, read and processing status,
 * type, timing, question count, a cancel flag and the list of ExportTaskPaperEntity papers it
 * covers. It has no logic beyond accessors, except that getExamId and getFilePath return an empty
 * string instead of null and getPapers never returns null; examName and typeName are returned
 * exactly as stored.
 */
package com.allalix.hfs.h5.export.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExportTaskEntity implements Serializable {

    private String examId;
    private String examName;
    private int count;
    private String filePath;
    private int readStatus;
    private long time;
    private int type;
    private String typeName;
    private int duration;
    private int status;
    private int questionNum;
    private boolean cancelExport;
    /**
     * The constructor starts this as an empty ArrayList, so it stays non-null unless
     * setPapers(null) is called.
     */
    private List<ExportTaskPaperEntity> papers;

    public ExportTaskEntity() {
        papers = new ArrayList<>();
    }

    public int getCount() {
        return count;
    }

    public int getDuration() {
        return duration;
    }

    public String getExamId() {
        // A null examId reads as "", so callers can compare or concatenate without a null check.
        return examId == null ? "" : examId;
    }

    public String getExamName() {
        return examName;
    }

    public String getFilePath() {
        return filePath == null ? "" : filePath;
    }

    public List<ExportTaskPaperEntity> getPapers() {
        // After setPapers(null) each call returns a new empty list, so papers added to that
        // returned list are not kept by this entity.
        return papers == null ? new ArrayList<ExportTaskPaperEntity>() : papers;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isCancelExport() {
        return cancelExport;
    }

    public void setCancelExport(boolean cancelExport) {
        this.cancelExport = cancelExport;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPapers(List<ExportTaskPaperEntity> papers) {
        // Stores the caller's list reference itself, so later changes to that list show up through
        // getPapers.
        this.papers = papers;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
