/*
 * Presenter for the overall joint-exam report. Each request goes through an ExamService made by
 * ServiceCreator, runs on the schedulers from YxSchedulers, and its disposable is registered with
 * the view. A result counts as success only when its code is 0 and its data is non-null. Only then
 * is the matching view callback called.
 */
package com.allalix.exam.associated.presenter;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.LianKaoAnalysis;
import com.allalix.yxrequest.v3.exam.entity.LianKaoReport;

/**
 * Overall joint-exam report and its score groups. A failed request calls showError.
 */
public class AssociatedReportPresenter {

    private final AssociatedContract.AssociatedReportView view;
    private final ExamService examService = ServiceCreator.createService(ExamService.class);

    public AssociatedReportPresenter(AssociatedContract.AssociatedReportView view) {
        this.view = view;
    }

    public void getAssociateReport(String examId) {
        view.addDisposable(examService.getLianKaoReport(examId)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<LianKaoReport>>() {
                    @Override
                    public void onResult(YxHttpResult<LianKaoReport> result) {
                        // A code of 0 with null data takes the failure branch as well.
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onGetAssociateReport(result.getData());
                        } else {
                            // The report failure shows the server's message before showError, and
                            // the activity then switches to its empty note.
                            result.showMessage(view.context());
                            view.showError();
                        }
                    }
                }));
    }

    public void getAssociateAnalysis(String examId) {
        view.addDisposable(examService.getLianKaoAnalysis(examId)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<LianKaoAnalysis>>() {
                    @Override
                    public void onResult(YxHttpResult<LianKaoAnalysis> result) {
                        // The analysis failure goes straight to showError, with no message shown.
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onGetAssociateAnalysis(result.getData());
                        } else {
                            view.showError();
                        }
                    }
                }));
    }
}
