/*
 * Request body for TaskService.reportTask; the no-argument constructor leaves taskId at 0.
 */
package com.allalix.yxrequest.task;

import java.io.Serializable;

public class TaskReq implements Serializable {
    private int taskId;

    public TaskReq() {
    }

    public TaskReq(int taskId) {
        this.taskId = taskId;
    }
}
