package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class NewStartSpecificsReq implements Serializable {

    public NewStartSpecificsReq() {
    }

    public NewStartSpecificsReq(int arg0, int arg1, String arg2, String arg3) {
    }
}
