package com.allalix.user.mine.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.activities.entity.Prize;

import java.util.List;

/**
 * The prize (activities) page: the activities the server lists.
 */
public interface PrizeContract {

    interface PrizeView extends BaseView {
        void showPrizes(List<Prize> prizes);
    }
}
