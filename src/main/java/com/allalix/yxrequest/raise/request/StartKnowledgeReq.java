/*
 * Request pairing an int pkId with a point string, both fixed at construction and with no getters.
 */
package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class StartKnowledgeReq implements Serializable {
    private int pkId;
    private String point;

    public StartKnowledgeReq() {
    }

    public StartKnowledgeReq(int pkId, String point) {
        this.pkId = pkId;
        this.point = point;
    }
}
