/*
 * Carries a column id, content and title; the constructor takes content before title, the reverse
 * of Draft's order.
 */
package com.allalix.yxrequest.feed.req;

import java.io.Serializable;

public class FeedLetterReq implements Serializable {
    private String columnId;
    private String content;
    private String title;

    public FeedLetterReq() {
    }

    public FeedLetterReq(String columnId, String content, String title) {
        this.columnId = columnId;
        this.content = content;
        this.title = title;
    }
}
