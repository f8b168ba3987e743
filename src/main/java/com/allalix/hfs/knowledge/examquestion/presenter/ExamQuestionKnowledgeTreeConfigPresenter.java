/*
 * Loads the knowledge-tree configuration for a subject and period, submits the user's
 * configuration, and reports both to the view. setView must come first. Each call shows progress,
 * runs its request through one ExamQuestionTask and lets the view hold the subscription. Progress
 * is dismissed when the stream ends.
 */
package com.allalix.hfs.knowledge.examquestion.presenter;

import com.allalix.hfs.knowledge.examquestion.contract.ExamQuestionConfigContract;
import com.allalix.hfs.knowledge.task.ExamQuestionTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionTreeConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;

/**
 * 描述 知识树配置任务
 */
public class ExamQuestionKnowledgeTreeConfigPresenter implements ExamQuestionConfigContract.ExamQuestionKnowkledgeTreeBasePresenter {
    private ExamQuestionConfigContract.ExamQuestionKnowledgeTreeConfigView view;
    private ExamQuestionTask task = new ExamQuestionTask();

    public void setView(ExamQuestionConfigContract.ExamQuestionKnowledgeTreeConfigView view) {
        this.view = view;
    }

    @Override
    public void loadKnowledgeTreeConfig(String subject, String period) {
        if (view == null) {
            return;
        }
        view.showProgress();
        view.addDisposable(task.getTreeConfig(subject, period)
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                }).compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<ExamQuestionTreeConfig>>() {
                    @Override
                    public void onResult(YxHttpResult<ExamQuestionTreeConfig> result) {
                        // Code 0 sends the tree config to the view. Other codes, and null replies
                        // recast as code -1, go to the error callback.
                        if (result != null) {
                            if (result.getCode() == 0) {
                                view.onGetExamQuestionKnowledgeTreeConfig(result.getData());
                            } else {
                                view.onGetExamQuestionKnowledgeTreeConfigError(result);
                            }
                        } else {
                            YxHttpResult ret = new YxHttpResult();
                            ret.setCode(-1);
                            view.onGetExamQuestionKnowledgeTreeConfigError(ret);
                        }
                    }
                }));
    }

    @Override
    public void saveKnowledgeTreeConfig(ExamQuestionUserConfig config) {
        if (view == null) {
            return;
        }
        // The progress text is shown while the submission runs and cleared in doAfterTerminate.
        view.showProgress("正在提交，请稍后...");
        view.addDisposable(task.syncUserConfig(config)
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult result) {
                        // Every non-null reply is passed on with its message and code, success or
                        // not, so the view must decide from the code whether the save worked. A
                        // null reply gives no callback.
                        if (result != null) {
                            view.onSetExamQuestionKnowledgeTreeConfig(result.getMessage(), result.getCode());
                        }
                    }
                }));
    }
}
