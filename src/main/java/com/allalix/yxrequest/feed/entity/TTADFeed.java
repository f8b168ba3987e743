package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;

public class TTADFeed implements Serializable {
    private int position;

    public TTADFeed() {
    }

    public TTADFeed(int position) {
        this.position = position;
    }
}
