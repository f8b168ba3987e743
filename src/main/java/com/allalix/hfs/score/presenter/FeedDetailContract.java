package com.allalix.hfs.score.presenter;

import com.allalix.hfs.base.BaseView;

/**
 * A feed article's page: marking it a favourite and liking it.
 */
public interface FeedDetailContract {

    interface View extends BaseView {
        /** The server took the favourite status asked for. */
        void onFavoriteSuccess(boolean status);

        /** The server took the like status asked for. */
        void onLikeSuccess(boolean status);
    }

    interface Presenter {
        void favorite(String feedId, boolean status);

        void like(String feedId, boolean status);
    }
}
