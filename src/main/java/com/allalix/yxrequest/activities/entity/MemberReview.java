package com.allalix.yxrequest.activities.entity;

import java.io.Serializable;
import java.util.List;

public class MemberReview implements Serializable {
    private double avgScore;
    private List<MemberReview.CommentsBean> comments;
    private int total;

    public double getAvgScore() {
        return avgScore;
    }

    public List<MemberReview.CommentsBean> getComments() {
        return comments;
    }

    public int getTotal() {
        return total;
    }

    public static class CommentsBean implements Serializable {
    }
}
