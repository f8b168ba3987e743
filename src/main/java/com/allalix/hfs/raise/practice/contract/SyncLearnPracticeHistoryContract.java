package com.allalix.hfs.raise.practice.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.raise.entity.SubjectPractice;

import java.util.List;

/**
 * Contract of the sync-learning practice history: the subjects that have practice records.
 */
public interface SyncLearnPracticeHistoryContract {

    interface View extends BaseView {
        void showNoData();

        void showSubjects(List<SubjectPractice> subjects);
    }

    interface Presenter {
        void attachView(View view);

        void loadSubjects();
    }
}
