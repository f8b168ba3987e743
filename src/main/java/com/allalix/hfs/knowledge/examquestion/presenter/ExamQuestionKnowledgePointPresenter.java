/*
 * Loads three kinds of data for the view: a textbook's knowledge points by resource id, the user's
 * saved question configuration, and knowledge-tree points by resource id. Each call requires
 * setView first, shows progress, goes through the shared ExamQuestionTask and hands its
 * subscription to the view. Replies with code 0 go to the matching success callback. Other codes,
 * and null replies recast as code -1, go to the matching error callback. A successful
 * configuration load that carries no configuration sends the view to the configuration setting
 * screen instead.
 */
package com.allalix.hfs.knowledge.examquestion.presenter;

import com.allalix.hfs.knowledge.examquestion.contract.ExamQuestionKnowledgePointContract;
import com.allalix.hfs.knowledge.task.ExamQuestionTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.BookKnowledge;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;
import com.allalix.yxrequest.tikuApi.entity.Knowledge;

public class ExamQuestionKnowledgePointPresenter implements ExamQuestionKnowledgePointContract.ExamQuestionKnowledgePointBasePresenter {

    private ExamQuestionKnowledgePointContract.ExamQuestionKnowledgePointView view;
    private ExamQuestionTask task = new ExamQuestionTask();

    public void setView(ExamQuestionKnowledgePointContract.ExamQuestionKnowledgePointView view) {
        this.view = view;
    }

    @Override
    public void loadBookKnowledgePoint(int resourceId) {
        // Calls made before setView do nothing, not even show progress.
        if (view == null) {
            return;
        }
        view.showProgress();
        view.addDisposable(task.getBookKnowledge(resourceId)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<BookKnowledge>>() {
                    @Override
                    public void onResult(YxHttpResult<BookKnowledge> result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                view.onGetBookKnowledgePoint(result.getData());
                            } else {
                                view.onGetBookKnowledgePointError(result);
                            }
                        } else {
                            // A null reply still produces an error callback, carried by a new
                            // result with code -1 and no message set here.
                            YxHttpResult ret = new YxHttpResult();
                            ret.setCode(-1);
                            view.onGetBookKnowledgePointError(ret);
                        }
                    }
                }));
    }

    @Override
    public void loadUserConfig(final String period, String subject, final String version) {
        if (view == null) {
            return;
        }
        view.showProgress();
        view.addDisposable(task.getUserConfig(period, subject, version)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<ExamQuestionUserConfig>>() {
                    @Override
                    public void onResult(YxHttpResult<ExamQuestionUserConfig> result) {
                        if (result != null) {
                            // Code 0 with null data is not treated as an error. Instead of
                            // receiving a config, the view is told to open the configuration
                            // setting screen.
                            if (result.getCode() == 0) {
                                ExamQuestionUserConfig config = result.getData();
                                if (config != null) {
                                    view.onGetExamQuestionConfig(config);
                                } else {
                                    view.startExamQuestionConfigSettingActivity();
                                }
                            } else {
                                // Non-zero codes reach the view unchanged, so it can read the
                                // server's code and message.
                                view.onGetExamQuestionConfigError(result);
                            }
                        } else {
                            YxHttpResult ret = new YxHttpResult();
                            ret.setCode(-1);
                            view.onGetExamQuestionConfigError(ret);
                        }
                    }
                }));
    }

    @Override
    public void loadKnowledgeTreeKnowledgePoint(int resourceId) {
        if (view == null) {
            return;
        }
        view.showProgress();
        // Same flow as the textbook load, but through task.getKnowledge, delivering a Knowledge
        // object.
        view.addDisposable(task.getKnowledge(resourceId)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<Knowledge>>() {
                    @Override
                    public void onResult(YxHttpResult<Knowledge> result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                view.onGetKnowledgeTreeKnowledgePoint(result.getData());
                            } else {
                                view.onGetKnowledgeTreeKnowledgePointError(result);
                            }
                        } else {
                            YxHttpResult ret = new YxHttpResult();
                            ret.setCode(-1);
                            // The -1 result lets the view handle a missing reply through the same
                            // error path as a server error.
                            view.onGetKnowledgeTreeKnowledgePointError(ret);
                        }
                    }
                }));
    }
}
