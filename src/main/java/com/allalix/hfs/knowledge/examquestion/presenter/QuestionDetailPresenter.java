/*
 * Loads the detail of one question by numeric id through KbCommonTask and delivers it to the view.
 * setView must come first. The call shows progress and keeps the subscription with the view.
 * Progress is dismissed when the request finishes or fails.
 */
package com.allalix.hfs.knowledge.examquestion.presenter;

import com.allalix.hfs.knowledge.examquestion.contract.QuestionDetailContract;
import com.allalix.hfs.knowledge.task.KbCommonTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.KbQuestionDetail;

/**
 * 描述  题目详细加载任务
 */
public class QuestionDetailPresenter implements QuestionDetailContract.QuestionDetailBasePresenter {
    private QuestionDetailContract.QuestionDetailView view;
    private KbCommonTask task = new KbCommonTask();

    public void setView(QuestionDetailContract.QuestionDetailView view) {
        this.view = view;
    }

    @Override
    public void loadQuestionDetail(long questionId) {
        // Calls made before setView return without starting a request.
        if (view == null) {
            return;
        }
        view.showProgress();
        view.addDisposable(task.getQuestionDetail(questionId)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<KbQuestionDetail>>() {
                    @Override
                    public void onResult(YxHttpResult<KbQuestionDetail> result) {
                        if (result != null) {
                            // Code 0 hands the KbQuestionDetail to the view; other codes pass the
                            // whole result to the error callback.
                            if (result.getCode() == 0) {
                                view.onGetQuestionDetail(result.getData());
                            } else {
                                view.onGetQuestionDetailError(result);
                            }
                        } else {
                            // A null reply is reported as a new result with code -1.
                            YxHttpResult ret = new YxHttpResult();
                            ret.setCode(-1);
                            view.onGetQuestionDetailError(ret);
                            //服务器异常
                        }
                    }
                }));
    }
}
