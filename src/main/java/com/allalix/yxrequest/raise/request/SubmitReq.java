package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class SubmitReq implements Serializable {

    public SubmitReq() {
    }

    public SubmitReq(String arg0) {
    }
}
