package com.allalix.yxrequest.exam.request;

import java.io.Serializable;

public class CrossInfoReq implements Serializable {

    public CrossInfoReq() {
    }

    public CrossInfoReq(String arg0, String arg1, String arg2) {
    }
}
