package com.allalix.yxrequest.knowledgeBase.request;

import java.io.Serializable;

public class TimeLineConfigReq implements Serializable {

    public TimeLineConfigReq() {
    }

    public TimeLineConfigReq(int arg0, long arg1, int arg2) {
    }
}
