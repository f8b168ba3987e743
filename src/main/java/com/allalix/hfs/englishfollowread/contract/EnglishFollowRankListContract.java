/*
 * Connects the ranking screen with its presenter. The presenter fetches by word id or by sentence
 * id, and both paths end in the single onGetRankList callback.
 */
package com.allalix.hfs.englishfollowread.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowRankList;

/**
 * The best readers of one word or sentence.
 */
public interface EnglishFollowRankListContract {

    interface View extends BaseView {
        void onGetRankList(EnglishFollowRankList data);
    }

    interface Presenter {
        void loadWordRankList(String wordId);

        void loadSentenceRankList(String sentenceId);
    }
}
