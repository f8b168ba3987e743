/*
 * Read-only wrapper around a single pkId string.
 */
package com.allalix.yxrequest.raise.entity.pk;

import java.io.Serializable;

public class GeneratePk implements Serializable {
    private String pkId;

    public String getPkId() {
        return pkId;
    }
}
