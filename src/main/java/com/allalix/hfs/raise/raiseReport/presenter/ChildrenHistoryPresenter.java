/*
 * Each chart's unit flag chooses the date type of its request. Each reply either empties that
 * chart or draws its history and reports the newest period. Only the result chart keeps its list,
 * the selected index and two display flags, so later taps can redraw its knowledge details without
 * a new request. attachView must come first, since every load calls the view.
 */
package com.allalix.hfs.raise.raiseReport.presenter;

import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.raise.entity.ErrorExerciseCountItem;
import com.allalix.yxrequest.raise.entity.ExerciseResultItem;
import com.allalix.yxrequest.raise.entity.IntelligentExerciseCountItem;
import com.allalix.yxrequest.raise.entity.KnowledgePointSizeDetail;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Drives the raise report: the error-book chart, the practice chart and the result chart, each
 * by weeks or by months (weeks first), and the counts of practised and remaining weak points.
 * The server lists periods oldest first, so the last period is the current one and is the one
 * shown at first.
 */
public class ChildrenHistoryPresenter implements ChildrenHistoryContract.Presenter {

    /**
     * The report covers every subject.
     */
    static final int ALL_SUBJECTS = -1;

    private final RaiseTask task;
    private ChildrenHistoryContract.View view;

    /**
     * All three start at weeks; a change*TimeUnit call with the value already held returns without
     * a request.
     */
    private boolean errorWeek = true;
    private boolean practiceWeek = true;
    private boolean resultWeek = true;

    /**
     * Holds the last result reply; selectedResult indexes it and is -1 while the list is empty.
     */
    private final List<ExerciseResultItem> results = new ArrayList<>();
    private int selectedResult = -1;
    /**
     * Whether every knowledge point of the chosen result is listed, or only the first ones.
     */
    private boolean resultMore = false;
    /**
     * Whether the knowledge points show their level before practice (true) or after it.
     */
    private boolean resultBefore = true;

    public ChildrenHistoryPresenter(RaiseTask task) {
        this.task = task;
    }

    @Override
    public void attachView(ChildrenHistoryContract.View view) {
        this.view = view;
        loadErrorCounts();
        loadPracticeCounts();
        loadResults();
        loadKnowledgeCount();
    }

    @Override
    public void changeErrorTimeUnit(boolean isWeek) {
        if (errorWeek == isWeek) {
            return;
        }
        errorWeek = isWeek;
        loadErrorCounts();
    }

    @Override
    public void changePracticeTimeUnit(boolean isWeek) {
        if (practiceWeek == isWeek) {
            return;
        }
        practiceWeek = isWeek;
        loadPracticeCounts();
    }

    @Override
    public void changeResultTimeUnit(boolean isWeek) {
        if (resultWeek == isWeek) {
            return;
        }
        resultWeek = isWeek;
        loadResults();
    }

    @Override
    public void onResultMoreClicked() {
        resultMore = !resultMore;
        showSelectedResult();
    }

    @Override
    public void onResultRangeChanged(boolean mine) {
        // The mine tab selects the before-practice levels; the other tab shows the levels after
        // practice.
        resultBefore = mine;
        showSelectedResult();
    }

    @Override
    public void onResultPointSelected(int index) {
        // An index outside the held results is ignored; a valid one collapses the list back to its
        // first points.
        if (index < 0 || index >= results.size()) {
            return;
        }
        selectedResult = index;
        resultMore = false;
        showSelectedResult();
    }

    /**
     * Maps the flag to the date type that RaiseTask expects for the request.
     */
    private static int dateType(boolean week) {
        return week ? RaiseTask.DATE_TYPE_WEEK : RaiseTask.DATE_TYPE_MONTH;
    }

    private void loadErrorCounts() {
        view.errorChooseWeekOrMonth(errorWeek);
        view.addDisposable(task.fetchErrorExerciseCounts(dateType(errorWeek), ALL_SUBJECTS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<ErrorExerciseCountItem>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<ErrorExerciseCountItem>> result) {
                        List<ErrorExerciseCountItem> items = dataOf(result);
                        // A failed reply counts as empty through dataOf, so the chart shows its
                        // empty view and the count is cleared with null.
                        if (items.isEmpty()) {
                            view.errorShowEmptyView();
                            view.errorShowCount(null);
                        } else {
                            view.errorShowHistory(items);
                            // The last item is the newest period; with three weeks [w1, w2, w3]
                            // the count shows w3.
                            view.errorShowCount(items.get(items.size() - 1));
                        }
                    }
                }));
    }

    private void loadPracticeCounts() {
        view.practiceChooseWeekOrMonth(practiceWeek);
        view.addDisposable(task.fetchIntelligentExerciseCounts(dateType(practiceWeek), ALL_SUBJECTS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<IntelligentExerciseCountItem>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<IntelligentExerciseCountItem>> result) {
                        List<IntelligentExerciseCountItem> items = dataOf(result);
                        if (items.isEmpty()) {
                            view.practiceShowEmptyView();
                            view.practiceShowCount(null);
                        } else {
                            view.practiceShowHistory(items);
                            view.practiceShowCount(items.get(items.size() - 1));
                        }
                    }
                }));
    }

    private void loadResults() {
        view.resultChooseWeekOrMonth(resultWeek);
        view.addDisposable(task.fetchExerciseResults(dateType(resultWeek), ALL_SUBJECTS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<ExerciseResultItem>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<ExerciseResultItem>> result) {
                        results.clear();
                        results.addAll(dataOf(result));
                        // A new reply starts with the short knowledge list and selects the newest
                        // period, for example index 4 of five results.
                        resultMore = false;
                        if (results.isEmpty()) {
                            // With no results the selection is cleared, so showSelectedResult does
                            // nothing until a later reply fills the list.
                            selectedResult = -1;
                            view.resultShowEmptyView();
                            view.resultShowCount(null);
                            view.resultShowKnowledgeDetails(null, false, resultBefore);
                        } else {
                            selectedResult = results.size() - 1;
                            // The list handed over is this field itself, so it changes in place
                            // when a later reply refills it.
                            view.resultShowHistory(results);
                            showSelectedResult();
                        }
                    }
                }));
    }

    private void showSelectedResult() {
        // Guards against a tap on more, or a range change, that arrives before any result has
        // loaded.
        if (selectedResult < 0 || selectedResult >= results.size()) {
            return;
        }
        ExerciseResultItem item = results.get(selectedResult);
        view.resultShowCount(item);
        view.resultShowKnowledgeDetails(item.getKnowledgeInfos(), resultMore, resultBefore);
    }

    private void loadKnowledgeCount() {
        view.addDisposable(task.fetchKnowledgePointSize()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new YxSubscriber<YxHttpResult<KnowledgePointSizeDetail>>() {
                    @Override
                    public void onResult(YxHttpResult<KnowledgePointSizeDetail> result) {
                        // A failed or empty reply leaves the counts as they are on screen.
                        if (result == null || result.getCode() != 0 || result.getData() == null) {
                            return;
                        }
                        KnowledgePointSizeDetail data = result.getData();
                        view.showKnowledgeCount(toInt(data.getPracticeKnowledgeTotal()),
                                toInt(data.getLeftWeakKnowledge()));
                    }
                }));
    }

    /**
     * A null reply, a non-zero code or null data gives a new empty list; otherwise the server's
     * own list is returned, not a copy.
     */
    static <T> List<T> dataOf(YxHttpResult<List<T>> result) {
        if (result == null || result.getCode() != 0 || result.getData() == null) {
            return new ArrayList<>();
        }
        return result.getData();
    }

    /**
     * Parses the text form of any value: " 12 " gives 12, while null (read as "null"), "3.5" or a
     * number beyond int range throws NumberFormatException and gives 0.
     */
    static int toInt(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
