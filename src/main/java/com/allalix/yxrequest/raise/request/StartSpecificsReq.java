/*
 * Request pairing an int knowledgePointId with an int orgPkId; because both are ints, swapping the
 * constructor arguments still compiles.
 */
package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class StartSpecificsReq implements Serializable {
    private int knowledgePointId;
    private int orgPkId;

    public StartSpecificsReq() {
    }

    public StartSpecificsReq(int knowledgePointId, int orgPkId) {
        this.knowledgePointId = knowledgePointId;
        this.orgPkId = orgPkId;
    }
}
