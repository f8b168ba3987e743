package com.allalix.hfs.ad;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.config.entity.AdData;

import java.util.List;

/**
 * A screen that shows the ads of one or more ad positions (AdPresenter asks the server by position code).
 */
public interface AdContract {

    interface View extends BaseView {

        /**
         * The ads of the position came (a non-empty list).
         */
        void updateAds(List<AdData> ads, int type);

        /**
         * The position has no ad: the request failed, the server said no, or the list was empty.
         */
        void getAdsFail(int type);
    }
}
