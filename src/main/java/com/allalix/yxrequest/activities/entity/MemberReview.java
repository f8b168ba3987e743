/*
 * A serializable review summary: an average score, a total count and a list of individual
 * comments, each a nested CommentsBean with author name, school, text, time and score.
 */
package com.allalix.yxrequest.activities.entity;

import java.io.Serializable;
import java.util.List;

public class MemberReview implements Serializable {
    private float avgScore;
    private List<MemberReview.CommentsBean> comments;
    /**
     * Stored apart from comments; nothing here keeps it equal to the list's size.
     */
    private int total;

    public float getAvgScore() {
        return avgScore;
    }

    public List<MemberReview.CommentsBean> getComments() {
        return comments;
    }

    public int getTotal() {
        return total;
    }

    public static class CommentsBean implements Serializable {
        private String comment;
        /**
         * A raw long, returned unchanged by getCommentTime with no conversion.
         */
        private long commentTime;
        private String name;
        private String schoolName;
        private float score;

        public String getComment() {
            return comment;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public String getName() {
            return name;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public float getScore() {
            return score;
        }
    }
}
