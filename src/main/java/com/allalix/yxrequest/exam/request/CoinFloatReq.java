package com.allalix.yxrequest.exam.request;

import java.io.Serializable;

public class CoinFloatReq implements Serializable {

    public CoinFloatReq() {
    }

    public CoinFloatReq(int arg0) {
    }
}
