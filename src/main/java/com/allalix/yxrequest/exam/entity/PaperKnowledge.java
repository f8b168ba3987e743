/*
 * Adds an int kid to the inherited KnowledgePoint fields. setKid returns this typed as
 * PaperKnowledge, so a chain that starts with it keeps the subclass type.
 */
package com.allalix.yxrequest.exam.entity;

import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.io.Serializable;

public class PaperKnowledge extends WeakKnowledgePointInfo.KnowledgePoint implements Serializable {
    private int kid;

    public int getKid() {
        return kid;
    }

    public PaperKnowledge setKid(int kid) {
        this.kid = kid;
        return this;
    }
}
