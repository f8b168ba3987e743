package com.allalix.yxrequest.tasks.entity;

import java.io.Serializable;

/** Keys of the task sets now open; a key that differs from the stored one means new tasks. */
public class CreditTaskNewStateFlag implements Serializable {
    private String newTasksKey;
    private String weekTasksKey;

    public String getNewTasksKey() {
        return newTasksKey;
    }

    public String getWeekTasksKey() {
        return weekTasksKey;
    }
}
