package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class ErrorMessage implements Serializable {
    private long resourceId;
    private String resourceType;

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public static class Comment implements Serializable {
    }
}
