/*
 * Same shape as the exam package's StatusReq: one int status, 0 by default.
 */
package com.allalix.yxrequest.feed.req;

import java.io.Serializable;

public class StatusReq implements Serializable {
    private int status;

    public StatusReq() {
    }

    public StatusReq(int status) {
        this.status = status;
    }
}
