package com.allalix.yxrequest.tikuApi.request;

import java.io.Serializable;

public class ImageUrlReq implements Serializable {

    public ImageUrlReq() {
    }

    public ImageUrlReq(String arg0) {
    }
}
