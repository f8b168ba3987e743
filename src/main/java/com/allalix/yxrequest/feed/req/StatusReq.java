package com.allalix.yxrequest.feed.req;

import java.io.Serializable;

public class StatusReq implements Serializable {

    public StatusReq() {
    }

    public StatusReq(int arg0) {
    }
}
