/*
 * Captures a user's profile in one object: account and contact strings, birthday and gender as
 * ints, several membership flags, a LiveCourseDebitCard list and two nested records. Every field
 * is private with only a getter, so nothing in these classes changes a value once filled. The two
 * nested records share school and student fields but not their types: LinkedStudentBean keeps
 * kaohao and xuehao as string lists, while OrganInfoBean keeps each as one string.
 */
package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;
import java.util.List;

public class UserSnapshot implements Serializable {
    private boolean allowToChangeUserName;
    private String avatar;
    /**
     * Stored as an int, not a date object; no conversion happens here.
     */
    private int birthday;
    private String emailAddress;
    private boolean examMember;
    private String extendInfo;
    private int gender;
    private boolean hadBoundWechat;
    private boolean hasAvailableStudyPackage;
    private UserSnapshot.LinkedStudentBean linkedStudent;
    /**
     * Uses the same LiveCourseDebitCard type as RePaymentInfo, and the getter returns the stored
     * list itself.
     */
    private List<LiveCourseDebitCard> liveCourseDebitCards;
    private boolean liveCourseMember;
    private String location;
    /**
     * member, examMember and liveCourseMember are three separate flags, each with its own
     * is-getter and each false by default.
     */
    private boolean member;
    private long nextChangeTime;
    private String nickName;
    /**
     * Null unless filled, so check it before reading its fields.
     */
    private UserSnapshot.OrganInfoBean organInfo;
    private String phoneNumber;
    private int pointMall2001;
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

    public int getGender() {
        return gender;
    }

    /**
     * Returns null when no linked student was filled, so check it before dereferencing.
     */
    public UserSnapshot.LinkedStudentBean getLinkedStudent() {
        return linkedStudent;
    }

    public List<LiveCourseDebitCard> getLiveCourseDebitCards() {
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

    public UserSnapshot.OrganInfoBean getOrganInfo() {
        return organInfo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getPointMall2001() {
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

    /**
     * A linked-student record whose virtual flag is an int, whereas RelatedStudents keeps virtual
     * as a boolean.
     */
    public static class LinkedStudentBean implements Serializable {
        private int accountType;
        private long bindTime;
        private long changeBindTime;
        private String grade;
        private List<String> kaohao;
        /**
         * Sits beside grade; because of the lower-case s prefix, its getter is named getsGrade.
         */
        private String sGrade;
        private String schoolId;
        private String schoolName;
        private String studentId;
        private String studentName;
        /**
         * An int, not a boolean, even though its getter is named isVirtual.
         */
        private int virtual;
        private int virtualType;
        private List<String> xuehao;
        private String xuejihao;

        public int getAccountType() {
            return accountType;
        }

        public long getBindTime() {
            return bindTime;
        }

        public long getChangeBindTime() {
            return changeBindTime;
        }

        public String getGrade() {
            return grade;
        }

        public List<String> getKaohao() {
            return kaohao;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public int getVirtualType() {
            return virtualType;
        }

        public List<String> getXuehao() {
            return xuehao;
        }

        public String getXuejihao() {
            return xuejihao;
        }

        public String getsGrade() {
            return sGrade;
        }

        /**
         * Returns the int as stored, so Java code must compare it to a number before using it as a
         * condition.
         */
        public int isVirtual() {
            return virtual;
        }
    }

    /**
     * An organisation record whose nine fields are all strings. It includes className, which
     * LinkedStudentBean lacks.
     */
    public static class OrganInfoBean implements Serializable {
        private String className;
        private String grade;
        private String kaohao;
        private String schoolId;
        private String schoolName;
        private String studentId;
        private String studentName;
        private String xuehao;
        private String xuejihao;

        public String getClassName() {
            return className;
        }

        public String getGrade() {
            return grade;
        }

        public String getKaohao() {
            return kaohao;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getXuehao() {
            return xuehao;
        }

        public String getXuejihao() {
            return xuejihao;
        }
    }
}
