/*
 * Pairs the knowledge home presenter with its view. The Presenter starts three loads, and the View
 * receives a success or failure callback for each one. View extends BaseView, which supplies the
 * addDisposable the presenter uses to hand over each subscription.
 */
package com.allalix.hfs.knowledge.index;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperLastUpdateInfo;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestion;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookOverView;

public interface KnowledgeHomeContract {

    interface Presenter {
        /**
         * The second argument carries the version the activity saved alongside the period key.
         */
        void loadLastUpdateExamPaper(String knowledgeKey, String key);

        void loadRaiseBookOverView(int pageResultsCount, int pageIndex);

        void loadExamQuestionNum(String knowledgeKey);

    }

    interface View extends BaseView {

        void onGetLastUpdateExamPaperSuccessfully(ExamPaperLastUpdateInfo lastUpdateInfo);

        void onGetLastUpdateExamPaperFailed(YxHttpResult response);

        void onGetRaiseBookOverViewSuccessfully(RaiseBookOverView raiseBookOverView);

        void onGetRaiseBookOverViewFailed(YxHttpResult response);

        void onGetExamQuestionSubjectNumSuccessfully(ExamQuestion examQuestion);

        void onGetExamQuestionSubjectNumFailed(YxHttpResult response);

    }
}
