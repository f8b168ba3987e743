package com.allalix.yxrequest.config.entity;

import java.io.Serializable;

public class QQGroupInfo implements Serializable{

    /**
     * Both values are stored as plain strings with no format check. Unset fields read as null.
     */
    private String groupKey;
    private String groupNumber;

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }
}
