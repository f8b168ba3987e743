package com.allalix.yxrequest.action;

import java.io.Serializable;

public class ActionReq implements Serializable {

    public ActionReq() {
    }

    public ActionReq(String arg0, String arg1) {
    }
}
