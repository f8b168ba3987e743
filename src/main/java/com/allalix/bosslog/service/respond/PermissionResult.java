/*
 * Serializable answer to a permission check: an integer permission value, an upload key string and
 * a long degradation time. Until a setter runs, the fields read as 0, null and 0.
 */
package com.allalix.bosslog.service.respond;

import java.io.Serializable;

public class PermissionResult implements Serializable {
    private int permission;
    private String uploadKey;
    private long degradationTime;

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public long getDegradationTime() {
        return degradationTime;
    }

    public void setDegradationTime(long degradationTime) {
        this.degradationTime = degradationTime;
    }
}
