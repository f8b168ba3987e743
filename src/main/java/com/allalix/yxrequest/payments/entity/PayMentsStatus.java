/*
 * Read-only holder of one integer status; nothing here sets it.
 */
package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class PayMentsStatus implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
