/*
 * Outer fields describe the requesting student's own standing; rankingList holds one RankingList
 * per row. Only the rows have setters, so code that adjusts a ranking edits rows, while the
 * page-level figures stay as decoded.
 */
package com.allalix.yxrequest.tasks.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A credit ranking page: the rows of the ranking and the student's own place, class, school and
 * points in it, and the time until the weekly ranking is renewed (milliseconds).
 */
public class Rankings implements Serializable {
    private String className;
    private String gradeName;
    private int pointsNumber;
    private List<RankingList> rankingList;
    /**
     * The student's own place, separate from the rankingPlace each row carries.
     */
    private int rankingPlace;
    private String schoolName;
    /**
     * The payload carries its own success flag, so a page can decode fully and still report false.
     * Check it before showing the rows.
     */
    private boolean success;
    /**
     * Milliseconds in an int reach at most 2,147,483,647, about 24.8 days. A full week is 7 ×
     * 86,400,000 = 604,800,000, which fits well within that.
     */
    private int timeLeft;

    public String getClassName() {
        return className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getPointsNumber() {
        return pointsNumber;
    }

    public List<RankingList> getRankingList() {
        return rankingList;
    }

    public int getRankingPlace() {
        return rankingPlace;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public boolean isSuccess() {
        return success;
    }

    /** One row of a ranking: a student (or a class or school) with its place and points. */
    public static class RankingList implements Serializable {
        /**
         * Every row field has both a getter and a setter, so rows can be built or changed on the
         * client as well as decoded.
         */
        private String avatar;
        private String nickName;
        /**
         * A row holds both nickName and realName, and either may be null. The row itself does not
         * choose which one to display.
         */
        private String realName;
        private int rankingPlace;
        private String className;
        private String schoolName;
        private int pointsNumber;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getRankingPlace() {
            return rankingPlace;
        }

        public void setRankingPlace(int rankingPlace) {
            this.rankingPlace = rankingPlace;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public int getPointsNumber() {
            return pointsNumber;
        }

        public void setPointsNumber(int pointsNumber) {
            this.pointsNumber = pointsNumber;
        }
    }
}
