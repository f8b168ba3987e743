package com.allalix.user.mine.presenter;

/**
 * Requests of the activities service that the member centre makes.
 */
public interface ActivityContract {

    interface RecentReviewPresenter {
        /** The members' recent comments for the user type (student or parent). */
        void loadRecentReview(int userTypeId);
    }
}
