/*
 * Connects the word read-after screen with its presenter. The presenter fetches word details for a
 * list of ids and answers with either the list or the failed result.
 */
package com.allalix.hfs.englishfollowread.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadWordDetail;

import java.util.List;

/**
 * The words to read after, by their ids.
 */
public interface EnglishFollowReadItemWordContract {

    interface View extends BaseView {
        void onGetWordSuccessfully(List<EnglishFollowReadWordDetail> list);

        void onGetWordFailed(YxHttpResult exception);
    }

    interface Presenter {
        void getWords(List<Long> ids);
    }
}
