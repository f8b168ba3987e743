/*
 * Describes one practice session in a subject's list: its id, type and type title, knowledge name,
 * right and total counts, several int status codes and a long time. Every field has a getter, and
 * all but teacherName also have setters, so a record can be built or refilled field by field.
 */
package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;

public class PractiseRecord implements Serializable {
    /**
     * correctStatus, payStatus and submitStatus are plain int codes with no constants or checks
     * here, so any value a caller sets is kept.
     */
    private int correctStatus;
    private int deadline;
    private String knowledgeName;
    private int payStatus;
    private String practiceId;
    private int practiseType;
    private String practiseTypeTitle;
    /**
     * rightCount and totalCount are independent ints. To get a score such as 7 of 10, guard
     * against totalCount 0 and cast before dividing, because in int arithmetic 7 / 10 is 0.
     */
    private int rightCount;
    private int subject;
    private int submitStatus;
    private int teacherName;
    private long time;
    private int totalCount;

    public int getCorrectStatus() {
        return correctStatus;
    }

    public int getDeadline() {
        return deadline;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public int getPractiseType() {
        return practiseType;
    }

    public String getPractiseTypeTitle() {
        return practiseTypeTitle;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getSubject() {
        return subject;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    public int getTeacherName() {
        return teacherName;
    }

    public long getTime() {
        return time;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public void setPractiseType(int practiseType) {
        this.practiseType = practiseType;
    }

    public void setPractiseTypeTitle(String practiseTypeTitle) {
        this.practiseTypeTitle = practiseTypeTitle;
    }

    public void setTime(long time) {
        this.time = time;
    }

    // setters the record cache (PractiseRecordDbIml) fills a cached record with
    public void setCorrectStatus(int correctStatus) {
        this.correctStatus = correctStatus;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public void setSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
