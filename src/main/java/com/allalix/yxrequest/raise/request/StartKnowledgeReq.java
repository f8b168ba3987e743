package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class StartKnowledgeReq implements Serializable {

    public StartKnowledgeReq() {
    }

    public StartKnowledgeReq(int arg0, String arg1) {
    }
}
