/*
 * Covers two reads for the paper home screen: the latest update of a subject and the per-subject
 * overview of a period. Each is answered by a success callback with its entity or an error
 * callback with a YxHttpResult.
 */
package com.allalix.hfs.knowledge.exampaper.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperLastUpdateInfo;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperSubjectOverView;

/**
 * Contract between the screen and its presenter.
 */
public interface ExamPaperContract {

    interface ExamPaperView extends BaseView {
        void onGetExamPaperLastUpdate(ExamPaperLastUpdateInfo examPaperLastUpdateInfo);

        void onGetExamPaperLastUpdateError(YxHttpResult yxHttpResult);

        void onGetExamPaperOverView(ExamPaperSubjectOverView examPaperSubjectOverView);

        void onGetExamPaperOverViewError(YxHttpResult yxHttpResult);
    }

    interface ExamPaperBasePresenter {
        /**
         * Takes subject first and period second, the reverse of the order in getSettingConfig.
         */
        void getLastUpdate(String subject, String period);

        void getOverView(String period);
    }
}
