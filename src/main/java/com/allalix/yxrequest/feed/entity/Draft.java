/*
 * Holds a title and content; the constructor takes title first, and no setter changes either
 * afterwards.
 */
package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;

public class Draft implements Serializable {
    private String content;
    private String title;

    public Draft(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
