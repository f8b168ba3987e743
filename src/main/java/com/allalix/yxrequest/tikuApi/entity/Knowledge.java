/*
 * Wraps a single KnowledgeTree, which holds the top-level KnowledgeChildren nodes.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class Knowledge implements Serializable {
    private KnowledgeTree knowledgeTree;

    public KnowledgeTree getKnowledgeTree() {
        return knowledgeTree;
    }
}
