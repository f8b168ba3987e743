/*
 * Carries one uuid string set by the constructor; the empty constructor leaves it null.
 */
package com.allalix.yxrequest.userCenter.request;

import java.io.Serializable;

public class ActiviteCardReq implements Serializable {
    private String uuid;

    public ActiviteCardReq() {
    }

    public ActiviteCardReq(String uuid) {
        this.uuid = uuid;
    }
}
