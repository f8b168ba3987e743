/*
 * Write-only request body for submitting a task: an operation string and a nested SubmitTaskData
 * with a duration, a feed id and a version. Only setters exist, so callers create it with the
 * default constructor and must call setData, or data stays null.
 */
package com.allalix.yxrequest.tasks.request;

import java.io.Serializable;

public class SubmitTaskReq implements Serializable {
    private String operation;
    private SubmitTaskReq.SubmitTaskData data;

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setData(SubmitTaskReq.SubmitTaskData data) {
        this.data = data;
    }

    public static class SubmitTaskData implements Serializable {
        private long duration;
        private String feedId;
        private String version;

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
