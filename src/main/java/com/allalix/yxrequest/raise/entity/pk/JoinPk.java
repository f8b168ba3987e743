/*
 * Holds a read-only id and a practiseType that, unlike the id, callers can also set.
 */
package com.allalix.yxrequest.raise.entity.pk;

import java.io.Serializable;

public class JoinPk implements Serializable {
    private String id;
    private int practiseType;

    public String getId() {
        return id;
    }

    public void setPractiseType(int practiseType) {
        this.practiseType = practiseType;
    }

    public int getPractiseType() {
        return practiseType;
    }
}
