package com.allalix.yxrequest.wrongItems.request;

import java.io.Serializable;

/**
 * Marks a wrong item of a subject mastered (1, it moves to the recycle bin) or takes it back (0).
 */
public class MarkMasteredReq implements Serializable {
    private String subject;
    private int mastered;

    public MarkMasteredReq(String subject, int mastered) {
        this.subject = subject;
        this.mastered = mastered;
    }
}
