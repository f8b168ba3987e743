package com.allalix.yxrequest.tikuApi.request;

import java.io.Serializable;

public class EnglishBookReq implements Serializable {

    public EnglishBookReq() {
    }

    public EnglishBookReq(String arg0, String arg1, String arg2, String arg3, String arg4, long arg5) {
    }
}
