/*
 * Shows the raise report screen: three history widgets for error-book use, practice counts and
 * exercise results, plus the got and left weak-knowledge-point counts. User gestures on the
 * widgets go to a ChildrenHistoryPresenter. The presenter pushes data back through the
 * ChildrenHistoryContract.View methods, each of which forwards to exactly one widget or text view.
 * The view tree is inflated once and reused on later onCreateView calls. The two count rows open
 * WeakKnowledgeListActivity with a mode number.
 */
package com.allalix.hfs.raise.raiseReport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.WeakKnowledgeListActivity;
import com.allalix.hfs.raise.raiseReport.presenter.ChildrenHistoryContract;
import com.allalix.hfs.raise.raiseReport.presenter.ChildrenHistoryPresenter;
import com.allalix.hfs.raise.raiseReport.view.ErrorHistoryView;
import com.allalix.hfs.raise.raiseReport.view.PracticeHistoryView;
import com.allalix.hfs.raise.raiseReport.view.ResultHistoryView;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.yxrequest.raise.entity.ErrorExerciseCountItem;
import com.allalix.yxrequest.raise.entity.ExerciseResultItem;
import com.allalix.yxrequest.raise.entity.IntelligentExerciseCountItem;

import java.util.List;

public class RaiseReportFragment extends BaseFragment implements View.OnClickListener, ChildrenHistoryContract.View {


    private ErrorHistoryView errorHistoryView;

    private PracticeHistoryView practiceHistoryView;

    private ResultHistoryView resultHistoryView;

    /**
     * Cached root view; because it is non-null after the first call, a second inflate and a second
     * presenter are never created.
     */
    private View rootView;

    private TextView leftCountTv;

    private TextView gotCountTv;


    /**
     * Assigned in initPresenter, which runs after initViews; the widget listeners read this field
     * only when they fire, so by then it is set.
     */
    private ChildrenHistoryContract.Presenter presenter;

    /**
     * Takes no arguments, so no Bundle is attached to the fragment.
     */
    public static RaiseReportFragment getInstance() {
        RaiseReportFragment fragment = new RaiseReportFragment();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates. Later calls, such as when the fragment's view is
        // recreated, return the same tree with its existing widgets and presenter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_raise_report, container, false);
            initViews();
            initPresenter();
        }
        return rootView;
    }

    private void initPresenter() {
        // Each fragment builds its own RaiseTask and presenter; attachView registers this fragment
        // as the target for the View callbacks below.
        presenter = new ChildrenHistoryPresenter(new RaiseTask());
        presenter.attachView(this);
    }

    private void initViews() {
        errorHistoryView = rootView.findViewById(R.id.error_history_view);
        practiceHistoryView = rootView.findViewById(R.id.practice_history_view);
        resultHistoryView = rootView.findViewById(R.id.result_history_view);
        gotCountTv = rootView.findViewById(R.id.weak_knowledge_point_got_size_tv);
        leftCountTv = rootView.findViewById(R.id.weak_knowledge_point_left_size_tv);

        rootView.findViewById(R.id.layout_exercised_knowledge_count).setOnClickListener(this);
        rootView.findViewById(R.id.left_weak_knowledge_point_count_ll).setOnClickListener(this);

        // Each section's week/month toggle reports a boolean, which is passed unchanged to the
        // matching presenter method.
        errorHistoryView.setOnTimeUnitChangeListener(isWeek -> presenter.changeErrorTimeUnit(isWeek));
        practiceHistoryView.setOnTimeUnitChangeListener(isWeek -> presenter.changePracticeTimeUnit(isWeek));
        resultHistoryView.setOnTimeUnitChangeListener(isWeek -> presenter.changeResultTimeUnit(isWeek));
        // The result widget also reports taps on its more button, its mine-or-not range toggle and
        // the index of the chosen chart point.
        resultHistoryView.setOnResultHistoryClickListener(new ResultHistoryView.OnResultHistoryClickListener() {
            @Override
            public void onMoreClicked() {
                presenter.onResultMoreClicked();
            }

            @Override
            public void onRangeChanged(boolean mine) {
                presenter.onResultRangeChanged(mine);
            }

            @Override
            public void onChartPointSelected(int index) {
                presenter.onResultPointSelected(index);
            }
        });
    }

    @Override
    public void practiceChooseWeekOrMonth(boolean week) {
        practiceHistoryView.selectTimeUnit(week);
    }

    @Override
    public void practiceShowCount(@Nullable IntelligentExerciseCountItem current) {
        practiceHistoryView.bindCount(current);
    }

    @Override
    public void practiceShowEmptyView() {
        practiceHistoryView.showEmpty();
    }

    @Override
    public void practiceShowHistory(@NonNull List<IntelligentExerciseCountItem> countItems) {
        practiceHistoryView.setCountItems(countItems);
    }

    @Override
    public void resultChooseWeekOrMonth(boolean isWeek) {
        resultHistoryView.selectTimeUnit(isWeek);
    }

    @Override
    public void resultShowCount(@Nullable ExerciseResultItem current) {
        resultHistoryView.showSummary(current);
    }

    @Override
    public void resultShowEmptyView() {
        // The empty state for results is produced by resetting the widget through initViews, not
        // by a separate empty call.
        resultHistoryView.initViews();
    }

    @Override
    public void resultShowHistory(@NonNull List<ExerciseResultItem> countItems) {
        resultHistoryView.showResults(countItems);
    }

    @Override
    public void resultShowKnowledgeDetails(@Nullable List<ExerciseResultItem.KnowledgeInfo> info, boolean isMyTabSelected, boolean isMorning) {
        resultHistoryView.showKnowledgePoints(info, isMyTabSelected, isMorning);
    }

    @Override
    public void showKnowledgeCount(int gotCount, int leftCount) {
        // The ints go through String.valueOf because TextView.setText(int) would treat the number
        // as a string resource id.
        gotCountTv.setText(String.valueOf(gotCount));
        leftCountTv.setText(String.valueOf(leftCount));
    }

    @Override
    public void errorChooseWeekOrMonth(boolean week) {
        errorHistoryView.selectTimeUnit(week);
    }

    @Override
    public void errorShowCount(@Nullable ErrorExerciseCountItem current) {
        errorHistoryView.bindCount(current);
    }

    @Override
    public void errorShowEmptyView() {
        errorHistoryView.showEmpty();
    }

    @Override
    public void errorShowHistory(@NonNull List<ErrorExerciseCountItem> countItems) {
        errorHistoryView.setCountItems(countItems);
    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id because this one listener serves both count rows registered in
        // initViews.
        int id = v.getId();
        if (id == R.id.left_weak_knowledge_point_count_ll) {
            //查看剩余薄弱点列表
            Intent intent = WeakKnowledgeListActivity.getIntent(getContext(), 1, null);
            startActivity(intent);
        } else if (id == R.id.layout_exercised_knowledge_count) {
            //查看已练习薄弱点列表
            Intent intent = WeakKnowledgeListActivity.getIntent(getContext(), 2, null);
            startActivity(intent);
        }
    }
}
