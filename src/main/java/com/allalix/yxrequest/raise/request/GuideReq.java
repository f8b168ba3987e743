package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class GuideReq implements Serializable {

    public GuideReq() {
    }

    public GuideReq(int arg0) {
    }
}
