package com.allalix.yxrequest.task;

/**
 * Status of one task, with the message to show for it.
 */
public class TaskStatus {
    private int taskId;
    private int status;
    private String message;

    public int getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
