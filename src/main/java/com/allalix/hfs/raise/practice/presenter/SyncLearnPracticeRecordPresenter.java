/*
 * Shows the sync-learning subjects that hold at least one submitted practice record. attachView
 * must run before loadSubjects, since loadSubjects calls the view at once. The presenter then
 * shows progress, asks SyncLearnTask for every subject, filters the reply through
 * withSubmittedRecords and shows either the remaining subjects or the empty page.
 */
package com.allalix.hfs.raise.practice.presenter;

import com.allalix.hfs.raise.practice.contract.SyncLearnPracticeHistoryContract;
import com.allalix.hfs.raise.practice.task.SyncLearnTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.raise.entity.SubjectPractice;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the subjects that have sync-learning practice records. Subjects without a submitted
 * record are left out; with none left, or on a failed request, the view shows its empty page.
 */
public class SyncLearnPracticeRecordPresenter implements SyncLearnPracticeHistoryContract.Presenter {

    private final SyncLearnTask task;
    private SyncLearnPracticeHistoryContract.View view;

    public SyncLearnPracticeRecordPresenter(SyncLearnTask task) {
        this.task = task;
    }

    @Override
    public void attachView(SyncLearnPracticeHistoryContract.View view) {
        this.view = view;
    }

    @Override
    public void loadSubjects() {
        view.showProgress();
        view.addDisposable(task.fetchSubjectPractices()
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<SubjectPractice>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<SubjectPractice>> result) {
                        // A null reply or a non-zero code yields null here, and it goes through
                        // the same isEmpty check as a filtered list.
                        List<SubjectPractice> subjects = result == null || result.getCode() != 0
                                ? null : withSubmittedRecords(result.getData());
                        if (ListUtils.isEmpty(subjects)) {
                            view.showNoData();
                        } else {
                            view.showSubjects(subjects);
                        }
                    }
                }));
    }

    /**
     * Keeps each subject, in the server's order and at most once, when any of its records has
     * submitStatus 1; a null list gives a new empty list. For example, [A: statuses 0 and 1; B:
     * status 0; C: no list] yields [A].
     */
    static List<SubjectPractice> withSubmittedRecords(List<SubjectPractice> subjects) {
        List<SubjectPractice> kept = new ArrayList<>();
        if (subjects == null) {
            return kept;
        }
        for (SubjectPractice subject : subjects) {
            if (subject == null || subject.getList() == null) {
                continue;
            }
            for (com.allalix.yxrequest.raise.entity.PractiseRecord record : subject.getList()) {
                if (record != null && record.getSubmitStatus() == 1) {
                    kept.add(subject);
                    break;
                }
            }
        }
        return kept;
    }
}
