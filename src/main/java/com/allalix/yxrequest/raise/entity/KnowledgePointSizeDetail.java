/*
 * Read-only pair: practiceKnowledgeTotal is an int count, and leftWeakKnowledge is kept as a
 * string rather than a number.
 */
package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;

public class KnowledgePointSizeDetail implements Serializable {
    private String leftWeakKnowledge;
    private int practiceKnowledgeTotal;

    public String getLeftWeakKnowledge() {
        return leftWeakKnowledge;
    }

    public int getPracticeKnowledgeTotal() {
        return practiceKnowledgeTotal;
    }
}
