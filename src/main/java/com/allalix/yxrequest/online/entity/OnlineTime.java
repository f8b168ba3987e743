/*
 * Read-only holder of one long timestamp; nothing here sets it.
 */
package com.allalix.yxrequest.online.entity;

import java.io.Serializable;

public class OnlineTime implements Serializable {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
