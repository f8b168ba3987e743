package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;
import java.util.List;

public class UserSnapshot implements Serializable {
    private boolean allowToChangeUserName;
    private String avatar;
    private int birthday;
    private String emailAddress;
    private boolean examMember;
    private String extendInfo;
    private String gender;
    private boolean hadBoundWechat;
    private boolean hasAvailableStudyPackage;
    private UserSnapshot.LinkedStudentBean linkedStudent;
    private List<Object> liveCourseDebitCards;
    private boolean liveCourseMember;
    private String location;
    private boolean member;
    private long nextChangeTime;
    private String nickName;
    private String organInfo;
    private String phoneNumber;
    private String pointMall2001;
    private String userTag;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public int getBirthday() {
        return birthday;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public String getGender() {
        return gender;
    }

    public UserSnapshot.LinkedStudentBean getLinkedStudent() {
        return linkedStudent;
    }

    public List<Object> getLiveCourseDebitCards() {
        return liveCourseDebitCards;
    }

    public String getLocation() {
        return location;
    }

    public long getNextChangeTime() {
        return nextChangeTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrganInfo() {
        return organInfo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPointMall2001() {
        return pointMall2001;
    }

    public String getUserTag() {
        return userTag;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAllowToChangeUserName() {
        return allowToChangeUserName;
    }

    public boolean isExamMember() {
        return examMember;
    }

    public boolean isHadBoundWechat() {
        return hadBoundWechat;
    }

    public boolean isHasAvailableStudyPackage() {
        return hasAvailableStudyPackage;
    }

    public boolean isLiveCourseMember() {
        return liveCourseMember;
    }

    public boolean isMember() {
        return member;
    }

    public static class LinkedStudentBean implements Serializable {
    }

    public static class OrganInfoBean implements Serializable {
    }
}
