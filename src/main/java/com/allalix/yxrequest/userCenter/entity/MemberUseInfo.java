/*
 * Reports two read-only counts, attendPaperCount and weakKnowledgeCount, both zero unless filled.
 */
package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;

public class MemberUseInfo implements Serializable {
    private int attendPaperCount;
    private int weakKnowledgeCount;

    public int getAttendPaperCount() {
        return attendPaperCount;
    }

    public int getWeakKnowledgeCount() {
        return weakKnowledgeCount;
    }
}
