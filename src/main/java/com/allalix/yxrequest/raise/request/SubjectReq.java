package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class SubjectReq implements Serializable {

    public SubjectReq() {
    }

    public SubjectReq(int arg0) {
    }
}
