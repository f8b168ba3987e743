/*
 * A serializable prize record holding an activity id and URL, a name and an int type whose values
 * this class does not define.
 */
package com.allalix.yxrequest.activities.entity;

import java.io.Serializable;

public class Prize implements Serializable {
    private String activityId;
    private String activityUrl;
    private String name;
    private int type;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
