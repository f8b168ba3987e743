package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;

public class LetterItem implements Serializable {
    private String id;
    // GUESS: a letter's title and text under the names the letter is sent with (FeedLetterReq)
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
