/*
 * Holds membership and balance state as a serializable bean: a member flag, the begin and end of
 * the last membership, a studyCoin count and a study-package flag. It has no logic of its own.
 */
package com.allalix.haofenshu.mine.entity_v2;

import java.io.Serializable;

public class RePaymentInfo implements Serializable{

    private boolean isMember;
    private long lastMemberBegin;
    private long lastMemberEnd;
    private int studyCoin;
    private boolean hasAvailableStudyPackage;



    /**
     * isMember/setMember and isIsMember/setIsMember read and write the same field, so the two
     * pairs never disagree. Bean introspection sees the first pair as property member and the
     * second as isMember.
     */
    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public boolean isIsMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public long getLastMemberBegin() {
        return lastMemberBegin;
    }

    public void setLastMemberBegin(long lastMemberBegin) {
        this.lastMemberBegin = lastMemberBegin;
    }

    public long getLastMemberEnd() {
        return lastMemberEnd;
    }

    public void setLastMemberEnd(long lastMemberEnd) {
        this.lastMemberEnd = lastMemberEnd;
    }

    public int getStudyCoin() {
        return studyCoin;
    }

    public void setStudyCoin(int studyCoin) {
        this.studyCoin = studyCoin;
    }

    public boolean isHasAvailableStudyPackage() {
        return hasAvailableStudyPackage;
    }

    public void setHasAvailableStudyPackage(boolean hasAvailableStudyPackage) {
        this.hasAvailableStudyPackage = hasAvailableStudyPackage;
    }
}
