/*
 * Carries a subject and a book id; the constructor takes subject first, then the long book id.
 */
package com.allalix.yxrequest.knowledgeBase.request;

import java.io.Serializable;

public class SetTimeLineBookReq implements Serializable {
    private long bookId;
    private int subject;

    public SetTimeLineBookReq() {
    }

    public SetTimeLineBookReq(int subject, long bookId) {
        this.subject = subject;
        this.bookId = bookId;
    }
}
