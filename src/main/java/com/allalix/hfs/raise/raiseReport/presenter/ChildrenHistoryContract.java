/*
 * Declares what the raise report screen must show and which user actions its presenter handles.
 * The presenter fills each chart separately, so the view gets the week/month, history,
 * current-count and empty-state calls per chart, and the charts can arrive in any order.
 */
package com.allalix.hfs.raise.raiseReport.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.raise.entity.ErrorExerciseCountItem;
import com.allalix.yxrequest.raise.entity.ExerciseResultItem;
import com.allalix.yxrequest.raise.entity.IntelligentExerciseCountItem;

import java.util.List;

/**
 * Contract of the raise report: three charts (error book, practice, results), each switching
 * between weeks and months, and the weak-point counts.
 */
public interface ChildrenHistoryContract {

    interface View extends BaseView {
        /**
         * Called with the current unit before every practice load, so the toggle matches the
         * request in flight.
         */
        void practiceChooseWeekOrMonth(boolean week);

        /**
         * Receives null when the chart has no data, alongside practiceShowEmptyView.
         */
        void practiceShowCount(@Nullable IntelligentExerciseCountItem current);

        void practiceShowEmptyView();

        void practiceShowHistory(@NonNull List<IntelligentExerciseCountItem> countItems);

        void resultChooseWeekOrMonth(boolean isWeek);

        void resultShowCount(@Nullable ExerciseResultItem current);

        void resultShowEmptyView();

        void resultShowHistory(@NonNull List<ExerciseResultItem> countItems);

        /**
         * ChildrenHistoryPresenter passes its show-all flag second and its before-practice flag
         * third; when no result exists it passes a null list and false.
         */
        void resultShowKnowledgeDetails(@Nullable List<ExerciseResultItem.KnowledgeInfo> info, boolean isMyTabSelected, boolean isMorning);

        void showKnowledgeCount(int gotCount, int leftCount);

        void errorChooseWeekOrMonth(boolean week);

        void errorShowCount(@Nullable ErrorExerciseCountItem current);

        void errorShowEmptyView();

        void errorShowHistory(@NonNull List<ErrorExerciseCountItem> countItems);
    }

    interface Presenter {
        /**
         * Attaching the view starts the loads of all three charts and of the weak-point counts.
         */
        void attachView(View view);

        void changeErrorTimeUnit(boolean isWeek);

        void changePracticeTimeUnit(boolean isWeek);

        void changeResultTimeUnit(boolean isWeek);

        void onResultMoreClicked();

        void onResultRangeChanged(boolean mine);

        void onResultPointSelected(int index);
    }
}
