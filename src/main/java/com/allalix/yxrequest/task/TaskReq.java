package com.allalix.yxrequest.task;

import java.io.Serializable;

public class TaskReq implements Serializable {

    public TaskReq() {
    }

    public TaskReq(int arg0) {
    }
}
