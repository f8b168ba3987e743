package com.allalix.yxrequest.knowledgeBase.request;

import java.io.Serializable;

public class SetTimeLineBookReq implements Serializable {

    public SetTimeLineBookReq() {
    }

    public SetTimeLineBookReq(int arg0, long arg1) {
    }
}
