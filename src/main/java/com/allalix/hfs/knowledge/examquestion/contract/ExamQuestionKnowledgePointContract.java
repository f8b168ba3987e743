/*
 * Feeds the knowledge-point screen from two sources, a textbook and a knowledge tree, each loaded
 * by an int resource id. It also loads the user's config by period, subject and version. Every
 * load has a success and an error callback, and the view can also be told to open the config
 * settings screen.
 */
package com.allalix.hfs.knowledge.examquestion.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.BookKnowledge;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;
import com.allalix.yxrequest.tikuApi.entity.Knowledge;

/**
 * Contract between the screen and its presenter.
 */
public interface ExamQuestionKnowledgePointContract {

    interface ExamQuestionKnowledgePointView extends BaseView {
        void onGetBookKnowledgePoint(BookKnowledge data);

        void onGetBookKnowledgePointError(YxHttpResult errorResult);

        void onGetExamQuestionConfig(ExamQuestionUserConfig data);

        void onGetExamQuestionConfigError(YxHttpResult errorResult);

        void onGetKnowledgeTreeKnowledgePoint(Knowledge data);

        void onGetKnowledgeTreeKnowledgePointError(YxHttpResult errorResult);

        void startExamQuestionConfigSettingActivity();
    }

    interface ExamQuestionKnowledgePointBasePresenter {
        void loadBookKnowledgePoint(int resourceId);

        void loadUserConfig(String period, String subject, String version);

        void loadKnowledgeTreeKnowledgePoint(int resourceId);
    }
}
