/*
 * Presenter for the joint-exam report of one paper, keyed by exam id and paper id. Both requests
 * use an ExamService from ServiceCreator, the YxSchedulers schedulers, and a YxSubscriber whose
 * disposable goes to the view. Success needs result code 0 and non-null data. Any other result,
 * including code 0 with null data, calls showError without showing the server's message.
 */
package com.allalix.exam.associated.presenter;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.LianKaoAnalysis;
import com.allalix.yxrequest.v3.exam.entity.LianKaoSingleOverview;

/**
 * Joint-exam report of one paper and its score groups. A failed request calls showError.
 */
public class AssociatedSinglePresenter {

    private final AssociatedContract.AssociatedSingleView view;
    private final ExamService examService = ServiceCreator.createService(ExamService.class);

    public AssociatedSinglePresenter(AssociatedContract.AssociatedSingleView view) {
        this.view = view;
    }

    /**
     * flag 1 asks for the new-gaokao (THREE_ONE_TWO / WEN_LI) figures, 0 for the others.
     */
    public void requestSingleReport(String examId, String paperId, int flag) {
        // flag is passed through unchanged as the request's third argument, and the presenter
        // never checks its value.
        view.addDisposable(examService.getLianKaoSingleOverview(examId, paperId, flag)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<LianKaoSingleOverview>>() {
                    @Override
                    public void onResult(YxHttpResult<LianKaoSingleOverview> result) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onGetAssociateSingleReport(result.getData());
                        } else {
                            view.showError();
                        }
                    }
                }));
    }

    /**
     * The analysis request needs no flag, only the exam and paper ids.
     */
    public void requestSingleAnalysis(String examId, String paperId) {
        view.addDisposable(examService.getLianKaoSingleAnalysis(examId, paperId)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<LianKaoAnalysis>>() {
                    @Override
                    public void onResult(YxHttpResult<LianKaoAnalysis> result) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onGetAssociateSingleAnalysis(result.getData());
                        } else {
                            view.showError();
                        }
                    }
                }));
    }
}
