package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;

public class TTADFeed implements Serializable {

    public TTADFeed() {
    }

    public TTADFeed(int arg0) {
    }
}
