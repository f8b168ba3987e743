/*
 * A study timeline for one book. It holds the book's id and name, its press version, an int flag,
 * the index of the current entry and the entries themselves. Each entry is a knowledge point with
 * a chapter name, importance, mastery level and a practiced flag. The book fields and
 * currentTimelineIndex have setters, so a chosen book and position can be written back onto a
 * received timeline. The flag and the entry list cannot be changed through the class.
 */
package com.allalix.yxrequest.knowledgeBase.entity;

import java.io.Serializable;
import java.util.List;

public class KnowledgeTimeLine implements Serializable {
    private long bookId;
    private String bookName;
    /**
     * The setter stores any int unchanged, so whether the value falls inside timeline depends on
     * the caller.
     */
    private int currentTimelineIndex;
    private int flag;
    private String pressVersionName;
    private List<KnowledgeTimeLine.TimelineBean> timeline;

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getCurrentTimelineIndex() {
        return currentTimelineIndex;
    }

    public int getFlag() {
        return flag;
    }

    public String getPressVersionName() {
        return pressVersionName;
    }

    public List<KnowledgeTimeLine.TimelineBean> getTimeline() {
        return timeline;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCurrentTimelineIndex(int currentTimelineIndex) {
        this.currentTimelineIndex = currentTimelineIndex;
    }

    public void setPressVersionName(String pressVersionName) {
        this.pressVersionName = pressVersionName;
    }

    public static class TimelineBean implements Serializable {
        private String chapterName;
        private boolean hasPracticed;
        private int importance;
        private long knowledgeId;
        private String knowledgeName;
        private int masteryLevel;

        public String getChapterName() {
            return chapterName;
        }

        public int getImportance() {
            return importance;
        }

        public long getKnowledgeId() {
            return knowledgeId;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public int getMasteryLevel() {
            return masteryLevel;
        }

        public boolean isHasPracticed() {
            return hasPracticed;
        }
    }
}
