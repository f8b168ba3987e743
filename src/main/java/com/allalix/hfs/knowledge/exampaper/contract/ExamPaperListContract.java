/*
 * Splits the paper list into a filter side and a list side, each with its own view and presenter.
 * The filter presenter reads cities, the user's paper config and the filters of one config id. The
 * filter view can also be told to open the config screen for a period and subject.
 */
package com.allalix.hfs.knowledge.exampaper.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperCityFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperList;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperListFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperUserConfig;

/**
 * Contract between the screen and its presenter.
 */
public interface ExamPaperListContract {

    interface ExamPaperFilterView extends BaseView {
        void onGetCityInfo(ExamPaperCityFilter cityFilter);

        void onGetCityInfoError(YxHttpResult result);

        void onGetExamPaperConfig(ExamPaperUserConfig examPaperUserConfig);

        void onGetExamPaperConfigError(YxHttpResult result);

        void onGetExamPaperFilter(ExamPaperListFilter filter);

        void onGetExamPaperFilterError(YxHttpResult result);

        void startExamPaperConfig(String period, String subject);
    }

    interface ExamPaperListView extends BaseView {
        void onGetExamPaperList(ExamPaperList list);

        void onGetExamPaperListError(YxHttpResult result);
    }

    interface ExamPaperFilterBasePresenter {
        void getFilter(String configId);

        void getCityInfo();

        void getExamPaperConfig(String subject, String subjectName, String pressVersion);
    }

    interface ExamPaperListBasePresenter {
        /**
         * Pages by size and offset rather than by a page index, with category id and year passed
         * as ints alongside the text filters.
         */
        void getExamPaperList(int categoryId, String period, String pressVersion, String region, int year, int size, int offset);
    }
}
