package com.allalix.yxrequest.exam.request;

import java.io.Serializable;

public class StatusReq implements Serializable {

    public StatusReq() {
    }

    public StatusReq(int arg0) {
    }
}
