package com.allalix.yxrequest.activities.entity;

import java.io.Serializable;

public class Prize implements Serializable {
    private String activityId;
    private String activityUrl;
    private int name;
    private String type;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public int getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
