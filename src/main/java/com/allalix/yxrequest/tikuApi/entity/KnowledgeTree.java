/*
 * Root of a knowledge tree, holding the top-level KnowledgeChildren nodes, which each nest further
 * children.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class KnowledgeTree implements Serializable {
    private List<KnowledgeChildren> children;

    public List<KnowledgeChildren> getChildren() {
        return children;
    }
}
