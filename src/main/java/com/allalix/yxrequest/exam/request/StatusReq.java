/*
 * Carries a single int status; the no-argument constructor leaves it at 0.
 */
package com.allalix.yxrequest.exam.request;

import java.io.Serializable;

public class StatusReq implements Serializable {
    private int status;

    public StatusReq() {
    }

    public StatusReq(int status) {
        this.status = status;
    }
}
