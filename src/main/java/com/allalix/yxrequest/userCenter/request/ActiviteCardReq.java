package com.allalix.yxrequest.userCenter.request;

import java.io.Serializable;

public class ActiviteCardReq implements Serializable {

    public ActiviteCardReq() {
    }

    public ActiviteCardReq(String arg0) {
    }
}
