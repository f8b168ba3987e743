package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class Knowledge implements Serializable {
    private String knowledgeTree;

    public String getKnowledgeTree() {
        return knowledgeTree;
    }
}
