package com.allalix.user.mine.presenter;

/**
 * Requests of the activities service (member reviews).
 */
public interface ActivityContract {
    interface RecentReviewPresenter {
        void loadRecentReview(int limit);
    }
}
