/*
 * Read-only status with a membership flag and the id of an unfinished practice, which stays null
 * when none was supplied.
 */
package com.allalix.yxrequest.raise.entity.knowledge;

import java.io.Serializable;

public class KnowledgeStatus implements Serializable {
    private boolean isMember;
    private String unfinishedPracticeId;

    public String getUnfinishedPracticeId() {
        return unfinishedPracticeId;
    }

    public boolean isIsMember() {
        return isMember;
    }
}
