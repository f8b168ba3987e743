/*
 * Collects a user's membership and payment state: several flags, begin and end times for the last
 * ordinary and live-course memberships, a LiveCourseDebitCard list, a study-coin balance and a
 * timestamp. Every field is private with only a getter, so nothing here changes a value once
 * filled.
 */
package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;
import java.util.List;

public class RePaymentInfo implements Serializable {
    private boolean hasAvailableStudyPackage;
    /**
     * Because the field is named isMember, its getter becomes isIsMember rather than isMember.
     */
    private boolean isMember;
    private long lastLiveCourseMemberBegin;
    private long lastLiveCourseMemberEnd;
    private long lastMemberBegin;
    private long lastMemberEnd;
    private List<LiveCourseDebitCard> liveCourseDebitCards;
    private boolean liveCourseMember;
    private boolean memberToBeExpire;
    private boolean payedFudaoLead;
    /**
     * A float balance, so decimal amounts are approximated in binary.
     */
    private float studyCoinFloat;
    private long timestamp;

    public long getLastLiveCourseMemberBegin() {
        return lastLiveCourseMemberBegin;
    }

    public long getLastLiveCourseMemberEnd() {
        return lastLiveCourseMemberEnd;
    }

    public long getLastMemberBegin() {
        return lastMemberBegin;
    }

    public long getLastMemberEnd() {
        return lastMemberEnd;
    }

    /**
     * Returns the stored list directly; it may be null when unfilled.
     */
    public List<LiveCourseDebitCard> getLiveCourseDebitCards() {
        return liveCourseDebitCards;
    }

    public float getStudyCoinFloat() {
        return studyCoinFloat;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isHasAvailableStudyPackage() {
        return hasAvailableStudyPackage;
    }

    public boolean isIsMember() {
        return isMember;
    }

    public boolean isLiveCourseMember() {
        return liveCourseMember;
    }

    public boolean isMemberToBeExpire() {
        return memberToBeExpire;
    }

    public boolean isPayedFudaoLead() {
        return payedFudaoLead;
    }
}
