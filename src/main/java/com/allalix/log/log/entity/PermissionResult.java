/*
 * Holds the server's permission reply. The upload task goes on only when permission is 1, puts
 * uploadKey into the actions, and treats a positive degradationTime as the cut-off for deleting
 * older files.
 */
package com.allalix.log.log.entity;

import java.io.Serializable;

public class PermissionResult implements Serializable{
    private int permission;
    private long  degradationTime;
    private String uploadKey;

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
