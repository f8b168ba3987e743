package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;

public class LetterItem implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
