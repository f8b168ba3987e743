/*
 * Connects the sentence read-after screen with its presenter. The presenter fetches sentence
 * details for a list of ids and answers with either the list or the failed result.
 */
package com.allalix.hfs.englishfollowread.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadSentenceDetail;

import java.util.List;

/**
 * The sentences to read after, by their ids.
 */
public interface EnglishFollowReadItemSentenceContract {

    interface View extends BaseView {
        void onGetSentenceSuccessfully(List<EnglishFollowReadSentenceDetail> list);

        void onGetSentenceFailed(YxHttpResult exception);
    }

    interface Presenter {
        void getSentences(List<Long> ids);
    }
}
