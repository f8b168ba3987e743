/*
 * Request carrying a single int subjectId; the no-argument form leaves it 0.
 */
package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class SubjectReq implements Serializable {
    private int subjectId;

    public SubjectReq() {
    }

    public SubjectReq(int subjectId) {
        this.subjectId = subjectId;
    }
}
