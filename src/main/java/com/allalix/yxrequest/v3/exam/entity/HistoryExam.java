/*
 * Holds one page of the history exam list that getHistoryExams returns: a limit tip, a time value,
 * a total count and the ListBean rows. Each row is a MultiItemEntity, so the com.chad adapter
 * library picks its layout from getItemType. The outer time and totalCount, and several row flags,
 * have setters, so the client can adjust a loaded page in place.
 */
package com.allalix.yxrequest.v3.exam.entity;

import com.allalix.yxrequest.v3.enums.ExamMode;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class HistoryExam implements Serializable {
    private String limitTip;
    private List<HistoryExam.ListBean> list;
    /**
     * This outer time is separate from the per-row time in ListBean.
     */
    private long time;
    private int totalCount;

    public String getLimitTip() {
        return limitTip;
    }

    public List<HistoryExam.ListBean> getList() {
        return list;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One exam row. It holds the exam's name and mode, its score as a float and as text, manfen as
     * a double and as text, and visibility flags and counts.
     */
    public static class ListBean implements Serializable, MultiItemEntity {
        private int analysisStatus;
        private String className;
        private int ctbPaperCount;
        private String ctbTip;
        private String examId;
        private int gossioVisible;
        private String groupName;
        private int hasTeacherComment;
        /**
         * Starts at 1 when the implicit no-argument constructor runs; a JSON itemType or a call to
         * setItemType replaces it, and each value needs a matching layout in the adapter.
         */
        private int itemType = 1;
        private int liankaoStatus;
        private int liankaoVisible;
        private double manfen;
        private String manfenBeforeGrading;
        private ExamMode mode;
        private String name;
        private float score;
        private String scoreBeforeGradingS;
        private String scoreS;
        private long time;
        private int type;
        /**
         * visible and withCtb are booleans, while gossioVisible and liankaoVisible are ints, so
         * test the latter against numbers.
         */
        private boolean visible;
        private boolean withCtb;

        public int getAnalysisStatus() {
            return analysisStatus;
        }

        public String getClassName() {
            return className;
        }

        public int getCtbPaperCount() {
            return ctbPaperCount;
        }

        public String getCtbTip() {
            return ctbTip;
        }

        public String getExamId() {
            return examId;
        }

        public int getGossioVisible() {
            return gossioVisible;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getHasTeacherComment() {
            return hasTeacherComment;
        }

        public int getItemType() {
            return itemType;
        }

        public int getLiankaoStatus() {
            return liankaoStatus;
        }

        public int getLiankaoVisible() {
            return liankaoVisible;
        }

        public double getManfen() {
            return manfen;
        }

        public String getManfenBeforeGrading() {
            return manfenBeforeGrading;
        }

        public ExamMode getMode() {
            return mode;
        }

        public String getName() {
            return name;
        }

        public float getScore() {
            return score;
        }

        public String getScoreBeforeGradingS() {
            return scoreBeforeGradingS;
        }

        public String getScoreS() {
            return scoreS;
        }

        public long getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isWithCtb() {
            return withCtb;
        }

        public void setGossioVisible(int gossioVisible) {
            this.gossioVisible = gossioVisible;
        }

        /**
         * Lets a row switch layout after loading, because the adapter reads getItemType when it
         * binds the row.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setLiankaoVisible(int liankaoVisible) {
            this.liankaoVisible = liankaoVisible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
