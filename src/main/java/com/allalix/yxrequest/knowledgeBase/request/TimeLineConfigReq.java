/*
 * Carries subject, book id and an int fileId in that constructor order; the no-argument
 * constructor leaves all three at 0.
 */
package com.allalix.yxrequest.knowledgeBase.request;

import java.io.Serializable;

public class TimeLineConfigReq implements Serializable {
    private long bookId;
    private int fileId;
    private int subject;

    public TimeLineConfigReq() {
    }

    public TimeLineConfigReq(int subject, long bookId, int fileId) {
        this.subject = subject;
        this.bookId = bookId;
        this.fileId = fileId;
    }
}
