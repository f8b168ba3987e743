package com.allalix.yxrequest.wrongItems.request;

import java.io.Serializable;

public class WrongDownLoadInfoReq implements Serializable {

    public WrongDownLoadInfoReq() {
    }

    public WrongDownLoadInfoReq(String arg0) {
    }
}
