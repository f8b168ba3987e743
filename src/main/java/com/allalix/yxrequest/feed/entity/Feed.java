package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;

public class Feed implements Serializable {
    private int feedType;
    private int position;

    public int getFeedType() {
        return feedType;
    }

    public int getPosition() {
        return position;
    }
}
