/*
 * A serializable pair of action type and target; the constructor takes type before target, the
 * reverse of the field order.
 */
package com.allalix.yxrequest.action;

import java.io.Serializable;

public class ActionReq implements Serializable {
    private String target;
    private String type;

    public ActionReq() {
    }

    public ActionReq(String type, String target) {
        this.type = type;
        this.target = target;
    }
}
