package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;

public class Draft implements Serializable {
    private String content;
    private String title;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
