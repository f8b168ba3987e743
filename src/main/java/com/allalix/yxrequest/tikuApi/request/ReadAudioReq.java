package com.allalix.yxrequest.tikuApi.request;

import java.io.Serializable;

public class ReadAudioReq implements Serializable {

    public ReadAudioReq() {
    }

    public ReadAudioReq(long arg0, String arg1, String arg2, String arg3, String arg4, String arg5) {
    }
}
