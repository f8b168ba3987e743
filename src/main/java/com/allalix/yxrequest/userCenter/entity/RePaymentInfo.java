package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;
import java.util.List;

public class RePaymentInfo implements Serializable {
    private boolean hasAvailableStudyPackage;
    private boolean isMember;
    private String lastLiveCourseMemberBegin;
    private String lastLiveCourseMemberEnd;
    private String lastMemberBegin;
    private String lastMemberEnd;
    private List<Object> liveCourseDebitCards;
    private boolean liveCourseMember;
    private String studyCoinFloat;

    public String getLastLiveCourseMemberBegin() {
        return lastLiveCourseMemberBegin;
    }

    public String getLastLiveCourseMemberEnd() {
        return lastLiveCourseMemberEnd;
    }

    public String getLastMemberBegin() {
        return lastMemberBegin;
    }

    public String getLastMemberEnd() {
        return lastMemberEnd;
    }

    public List<Object> getLiveCourseDebitCards() {
        return liveCourseDebitCards;
    }

    public String getStudyCoinFloat() {
        return studyCoinFloat;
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
}
