/*
 * Declares the calls between the book-setting screen and its presenter: reading the books that can
 * be chosen, then saving one choice. Each step is answered by a success callback or a failure
 * callback.
 */
package com.allalix.hfs.englishfollowread.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;

/**
 * Choosing the English book (stage, press version, grade) that follow-reading uses.
 */
public interface EnglishFollowReadBookSetContract {

    interface View extends BaseView {
        /**
         * The failed result may be null, because the presenter forwards it without checking.
         */
        void onGetBookInfoFailed(YxHttpResult exception);

        void onGetBookInfoSuccessfully(ExamQuestionBookConfig data);

        void onUpdateBookSettingFailed(YxHttpResult exception);

        void onUpdateBookSettingSuccessfully(ScoreEnglishReadPK value);
    }

    interface Presenter {
        void getBookInfo();

        void updateBookSetting(String courseId, String pressVersion, String grade, long gradeId);
    }
}
