/*
 * One credit task: id, name, points, progress out of total, stages done out of stage count, a
 * received status and a jump code. All fields are read-only except taskType. taskType can be set
 * but has no getter in this class.
 */
package com.allalix.yxrequest.tasks.entity;

import java.io.Serializable;

public class CreditTaskItem implements Serializable {
    private int doneStageCount;
    private String id;
    private int jumpCode;
    private int pointNumber;
    private int progress;
    private int receivedStatus;
    private String taskName;
    private int taskStageCount;
    private int taskType;
    private int total;

    public int getDoneStageCount() {
        return doneStageCount;
    }

    public String getId() {
        return id;
    }

    public int getJumpCode() {
        return jumpCode;
    }

    public int getPointNumber() {
        return pointNumber;
    }

    public int getProgress() {
        return progress;
    }

    public int getReceivedStatus() {
        return receivedStatus;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskStageCount() {
        return taskStageCount;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The only setter in this class. What taskType holds is set by the caller; the shown code
     * never reads it back.
     */
    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
