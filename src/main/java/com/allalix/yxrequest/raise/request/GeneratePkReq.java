/*
 * Request fields subject, knowledge and times, fixed at construction; the constructor takes
 * subject first, then knowledge as a long, then times.
 */
package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class GeneratePkReq implements Serializable {
    private long knowledge;
    private int subject;
    private int times;

    public GeneratePkReq() {
    }

    public GeneratePkReq(int subject, long knowledge, int times) {
        this.subject = subject;
        this.knowledge = knowledge;
        this.times = times;
    }
}
