package com.allalix.exam.history.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

/**
 * Contract of the exam list (HistoryExamFragment) and HistoryExamPresenter.
 */
public interface HistoryExamContract {

    interface HistoryExamView extends BaseView {

        /**
         * refresh is true for page 0, whose list replaces the shown one.
         */
        void onGetExamList(boolean refresh, HistoryExam historyExam);

        void onLoadComplete(boolean refresh);

        void showEmptyView(boolean isShowEmptyView);

        void onFailure(String msg);

        /**
         * The server time (seconds) the push-permission prompt is checked against.
         */
        void getPushTimeSucc(int serverTime);
    }

    interface Presenter {

        void getExamList(int page, int size);

        void getPushTime();
    }
}
