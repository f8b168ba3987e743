/*
 * Fetches the exam-paper overview and the last-update info for a view. getLastUpdate passes the
 * task's reply straight on. getOverView first maps the list of per-period overviews down to the
 * single entry whose period equals the requested one. Both register their subscriptions with the
 * view, show no progress indicator and do nothing before setView supplies a view. Code 0 goes to
 * the success callback; other codes, and a null reply rewritten as code -1, go to the error
 * callback.
 */
package com.allalix.hfs.knowledge.exampaper.presenter;

import android.text.TextUtils;

import com.allalix.hfs.knowledge.exampaper.contract.ExamPaperContract;
import com.allalix.hfs.knowledge.task.ExamPaperTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperLastUpdateInfo;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperSubjectOverView;

import io.reactivex.functions.Function;

import java.util.List;

public class ExamPaperPresenter implements ExamPaperContract.ExamPaperBasePresenter {

    private ExamPaperContract.ExamPaperView view;

    private ExamPaperTask examPaperTask = new ExamPaperTask();

    @Override
    public void getLastUpdate(String subject, String period) {
        if (view != null) {
            view.addDisposable(examPaperTask.getLastUpdateInfo(subject, period)
                    .compose(YxSchedulers.applySchedulers())
                    .subscribeWith(new YxSubscriber<YxHttpResult<ExamPaperLastUpdateInfo>>() {
                        @Override
                        public void onResult(YxHttpResult<ExamPaperLastUpdateInfo> result) {
                            if (result != null) {
                                if (result.getCode() == 0) {
                                    view.onGetExamPaperLastUpdate(result.getData());
                                } else {
                                    view.onGetExamPaperLastUpdateError(result);
                                }
                            } else {
                                // A null reply becomes a result with code -1, so the error
                                // callback always gets a non-null result.
                                result = new YxHttpResult<>();
                                result.setCode(-1);
                                view.onGetExamPaperLastUpdateError(result);
                            }
                        }
                    }));
        }
    }

    public void setView(ExamPaperContract.ExamPaperView view) {
        this.view = view;
    }

    @Override
    public void getOverView(String period) {
        if (view != null) {
            view.addDisposable(examPaperTask.getSubjectOverView(period)
                    .map(new Function<YxHttpResult<List<ExamPaperSubjectOverView>>,
                            YxHttpResult<ExamPaperSubjectOverView>>() {
                        @Override
                        public YxHttpResult<ExamPaperSubjectOverView> apply(YxHttpResult<List<ExamPaperSubjectOverView>> listYxHttpResult) throws
                                Exception {
                            // A fresh result's code and data are set explicitly only when a period
                            // matches or the server reports an error. Otherwise the result keeps
                            // whatever a new YxHttpResult holds by default.
                            YxHttpResult<ExamPaperSubjectOverView> result = new YxHttpResult<>();
                            if (listYxHttpResult.getCode() == 0) {

                                List<ExamPaperSubjectOverView> list = listYxHttpResult.getData();
                                // With code 0 but an empty list or no matching period, the loop
                                // finds nothing and the default result goes out with no data.
                                if (list != null && list.size() > 0) {
                                    // A linear scan where the first entry with an equal period
                                    // wins and later duplicates are ignored. Example: overviews
                                    // for periods A, B and C with a request for B return the
                                    // second entry.
                                    for (int i = 0; i < list.size(); i++) {
                                        ExamPaperSubjectOverView overView = list.get(i);
                                        if (TextUtils.equals(overView.getPeriod(), period)) {
                                            result.setCode(listYxHttpResult.getCode());
                                            result.setData(overView);
                                            return result;
                                        }
                                    }
                                }
                            } else {
                                // Error replies keep the server's code and message, so the view's
                                // error callback can show them.
                                result.setCode(listYxHttpResult.getCode());
                                result.setMsg(listYxHttpResult.getMessage());
                            }
                            return result;
                        }
                    })
                    .compose(YxSchedulers.applySchedulers())
                    .subscribeWith(new YxSubscriber<YxHttpResult<ExamPaperSubjectOverView>>() {
                        @Override
                        public void onResult(YxHttpResult<ExamPaperSubjectOverView> result) {
                            if (result != null) {
                                // Code 0 here is the code copied from a matched entry, so the view
                                // gets that period's single overview.
                                if (result.getCode() == 0) {
                                    view.onGetExamPaperOverView(result.getData());
                                } else {
                                    view.onGetExamPaperOverViewError(result);
                                }
                            } else {
                                result = new YxHttpResult<>();
                                result.setCode(-1);
                                view.onGetExamPaperOverViewError(result);
                            }
                        }
                    }));
        }
    }
}
