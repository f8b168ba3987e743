/*
 * Read-only holder of a single endTime, kept as a long timestamp.
 */
package com.allalix.yxrequest.raise.entity.pk;

import java.io.Serializable;

public class PkBrief implements Serializable {
    private long endTime;

    public long getEndTime() {
        return endTime;
    }
}
