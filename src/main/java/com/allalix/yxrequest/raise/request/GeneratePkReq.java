package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class GeneratePkReq implements Serializable {

    public GeneratePkReq() {
    }

    public GeneratePkReq(int arg0, long arg1, int arg2) {
    }
}
