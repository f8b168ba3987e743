/*
 * Request with a practice type, a question count, an id and a key; the constructor takes the two
 * ints first and the two strings after, which differs from the field order.
 */
package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class NewStartSpecificsReq implements Serializable {
    private String id;
    private String key;
    private int practiceType;
    private int questionCount;

    public NewStartSpecificsReq() {
    }

    public NewStartSpecificsReq(int practiceType, int questionCount, String id, String key) {
        this.practiceType = practiceType;
        this.questionCount = questionCount;
        this.id = id;
        this.key = key;
    }
}
