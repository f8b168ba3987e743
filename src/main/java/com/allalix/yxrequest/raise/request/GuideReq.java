/*
 * Request carrying one int status; the no-argument form leaves it 0.
 */
package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class GuideReq implements Serializable {
    private int status;

    public GuideReq() {
    }

    public GuideReq(int status) {
        this.status = status;
    }
}
