package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class StartSpecificsReq implements Serializable {

    public StartSpecificsReq() {
    }

    public StartSpecificsReq(int arg0, int arg1) {
    }
}
