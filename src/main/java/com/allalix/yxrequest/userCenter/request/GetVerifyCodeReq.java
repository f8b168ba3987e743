package com.allalix.yxrequest.userCenter.request;

import java.io.Serializable;

public class GetVerifyCodeReq implements Serializable {

    public GetVerifyCodeReq() {
    }

    public GetVerifyCodeReq(int arg0, int arg1, String arg2) {
    }
}
