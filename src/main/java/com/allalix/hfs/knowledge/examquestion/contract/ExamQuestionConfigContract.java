/*
 * Pairs two config screens, one for choosing a textbook and one for choosing a knowledge tree.
 * Each has a view and a presenter that load options by period and subject and save an
 * ExamQuestionUserConfig. Loads answer with an entity or a YxHttpResult error, while saves answer
 * with a string and an int code instead of a YxHttpResult.
 */
package com.allalix.hfs.knowledge.examquestion.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionTreeConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;

/**
 * Contract between the screen and its presenter.
 */
public interface ExamQuestionConfigContract {

    interface ExamQuestionBookConfigView extends BaseView {
        void onGetExamQuestionBookConfig(ExamQuestionBookConfig examQuestionBookConfig);

        void onGetExamQuestionBookConfigError(YxHttpResult yxHttpResult);

        void onSetExamQuestionBookConfig(String msg, int code);
    }

    interface ExamQuestionKnowledgeTreeConfigView extends BaseView {
        void onGetExamQuestionKnowledgeTreeConfig(ExamQuestionTreeConfig bookConfig);

        void onGetExamQuestionKnowledgeTreeConfigError(YxHttpResult error);

        /**
         * Same shape as onSetExamQuestionBookConfig, though its string parameter is named book
         * rather than msg.
         */
        void onSetExamQuestionKnowledgeTreeConfig(String book, int code);
    }

    interface ExamQuestionBookConfigBasePresenter {
        void loadBookConfig(String period, String subject);

        void saveUserConfig(ExamQuestionUserConfig config);
    }

    interface ExamQuestionKnowkledgeTreeBasePresenter {
        void loadKnowledgeTreeConfig(String period, String subject);

        void saveKnowledgeTreeConfig(ExamQuestionUserConfig config);
    }
}
