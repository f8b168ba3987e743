/*
 * Drives the exam-taking screen: it loads the paper, the server time and the paper's time data,
 * sends a status update and uploads answers. Each paper request first fetches a token using the
 * full exam and paper ids, then calls the server with that token and the paper id trimmed by
 * toPaperId. When a step fails, the chain switches to Flowable.empty, so the subscriber's call
 * never runs. In that case the view only sees the progress indicator dismissed, and only where
 * doAfterTerminate is attached. Subscriptions are registered through the view's addDisposable.
 */
package com.allalix.exam.line.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.allalix.exam.line.constract.OnlineExamContract;
import com.allalix.exam.line.task.OnlineExamTask;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.online.entity.AnswerEntity;
import com.allalix.yxrequest.online.entity.OnlineTime;
import com.allalix.yxrequest.online.entity.PaperTime;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;
import com.allalix.yxrequest.online.entity.StatusEntity;
import com.allalix.yxrequest.online.entity.YueJuanHttpResult;
import com.allalix.yxrequest.online.entity.YuejuanToken;

import io.reactivex.Flowable;

public class OnlineExamPresenter implements OnlineExamContract.HomeWorkTestPresent {


    private OnlineExamContract.HomeWorkTestView view;

    private Context context;

    /**
     * Source of the Flowable requests, created once per presenter.
     */
    private OnlineExamTask task;

    public OnlineExamPresenter(Context context, OnlineExamContract.HomeWorkTestView view) {
        this.context = context;
        this.view = view;
        task = new OnlineExamTask();
    }

    @Override
    public void loadTimeStamp() {
        view.showProgress();
        view.addDisposable(task.getTimeStamp().subscribeWith(new YxSubscriber<YxHttpResult<OnlineTime>>() {
            @Override
            public void call(YxHttpResult<OnlineTime> onlineTimeYxHttpResult) {
                view.dismissProgress();
                if (onlineTimeYxHttpResult.haveData()) {
                    view.getTimeStampSuccess(onlineTimeYxHttpResult.getData().getTimestamp());
                } else {
                    ToastUtils.showToast(view.context(), onlineTimeYxHttpResult.getMsg());
                    view.getTimeStampFailure();
                }
            }
        }));
    }

    @Override
    public void loadQuestions(final String examId, final String paperId, final boolean isReLoad, String userId) {
        view.showProgress();
        view.addDisposable(task.getYuejuanToken(examId, paperId, userId).flatMap(yueJuanHttpResult -> {
                    if (yueJuanHttpResult.isSuccess()) {
                        // The token lookup uses the full paper id, while the question request uses
                        // the trimmed one.
                        return task.getQuestionsAndOriginal(yueJuanHttpResult.getData().getToken(), toPaperId(paperId));
                    } else {
                        // An empty stream skips both the success and failure callbacks; only the
                        // progress indicator is dismissed.
                        return Flowable.empty();
                    }
                }).doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<QuestionsAndOriginal>>() {
                    @Override
                    public void call(YxHttpResult<QuestionsAndOriginal> questionsAndOriginal) {
                        if (questionsAndOriginal.getCode() == 0) {
                            QuestionsAndOriginal q = questionsAndOriginal.getData();

                            // A reload always takes the server copy and ignores any local answers.
                            if (isReLoad) {
                                q.setPaperId(paperId);
                                view.getQuestionAndOriginalSucc(q, isReLoad);
                            } else {
                                // Reuse locally saved answers when the cached paper matches the server version
                                QuestionsAndOriginal localQuestion = HfsCommonPref.getQuestionsAndOriginal(view.getPre());
                                // Local answers are reused only if the cached paper has the same
                                // id and the same non-zero student version as the server copy. A
                                // version of 0 never qualifies, so a paper without a version is
                                // always taken from the server. Example: cached version 5 and
                                // server version 5 keep the local answers, while a server version
                                // of 6 uses the server copy.
                                if (localQuestion != null &&
                                        TextUtils.equals(localQuestion.getPaperId(), paperId) &&
                                        localQuestion.getStuVersion() == q.getStuVersion()
                                        && q.getStuVersion() != 0) {
                                    q.setKeguanti(localQuestion.getKeguanti());
                                    q.setZhuguanti(localQuestion.getZhuguanti());
                                    q.setZhuguantiCount(localQuestion.getZhuguantiCount());
                                    q.setXuanzuoGroups(localQuestion.getXuanzuoGroups());
                                    q.setPaperId(paperId);
                                    // Apart from the copied answers, clearing the clouds flag is
                                    // the only way this branch differs from a plain server load.
                                    q.setClouds(false);
                                    view.getQuestionAndOriginalSucc(q, isReLoad);
                                } else {
                                    q.setPaperId(paperId);
                                    view.getQuestionAndOriginalSucc(q, isReLoad);
                                }
                            }
                        } else {
                            ToastUtils.showToast(view.context(), questionsAndOriginal.getMsg());
                            view.getQuestionAndOriginalFail(isReLoad);
                        }
                    }
                }));
    }

    @Override
    public void submitStatus(final String examId, final String paperId, String userId) {
        // Sends the status update without reporting anything back to the view; errors reach only
        // YxSubscriber's own onError.
        view.addDisposable(task.getYuejuanToken(examId, paperId, userId).flatMap(yueJuanHttpResult -> {
                    if (yueJuanHttpResult.isSuccess()) {
                        StatusEntity statusEntity = new StatusEntity();
                        statusEntity.setPaperid(toPaperId(paperId));
                        return task.updateStatus(yueJuanHttpResult.getData().getToken(), statusEntity);
                    } else {
                        return Flowable.empty();
                    }
                })
                .subscribeWith(new YxSubscriber<YxHttpResult>() {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void call(YxHttpResult progressHttpResult) {
                    }
                }));
    }

    // Keeps only the part before the first '-'
    private String toPaperId(String paperId) {
        // Examples: "123-2" gives "123" and "123" is returned as is. Null or empty input is
        // returned unchanged.
        if (!TextUtils.isEmpty(paperId)) {
            if (paperId.contains("-")) {
                String[] paperIds = paperId.split("-");
                // The length check matters because splitting a string made only of dashes, such as
                // "-", yields an empty array, and that input is then returned whole. A leading
                // dash, as in "-7", yields "".
                if (paperIds.length > 0) {
                    return paperIds[0];
                }
            }
            return paperId;
        }
        return paperId;
    }

    @Override
    public void uploadAnswers(final AnswerEntity answerEntity, String examId, final String paperId, String userId) {
        // The steps run strictly in order: server time, then token, then upload. Each step runs
        // only if the previous one returned code 0.
        view.addDisposable(task.getTimeStamp().flatMap(yxHttpResult -> {
                    if (yxHttpResult.getCode() == 0) {
                        // The timestamp becomes the answers' version before upload. This must
                        // happen first because the same entity object is sent in the last step.
                        answerEntity.setVersion(yxHttpResult.getData().getTimestamp());
                        view.getLastTimeSucc(yxHttpResult.getData().getTimestamp());
                        return task.getYuejuanToken(examId, paperId, userId);
                    } else {
                        view.toast(yxHttpResult.getMsg());
                        // After a failed step the view gets a toast, but neither uploadSucc nor
                        // uploadFail is called.
                        return Flowable.empty();
                    }
                }).flatMap(yueJuanHttpResult -> {
                    if (yueJuanHttpResult.getCode() == 0) {
                        return task.uploadAnswer(yueJuanHttpResult.getData().getToken(), answerEntity);
                    } else {
                        view.toast(yueJuanHttpResult.getMsg());
                        return Flowable.empty();
                    }
                }).doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YueJuanHttpResult>() {
                    @Override
                    public void onError(Throwable t) {
                        // Errors raised anywhere in the chain land here and count as a failed
                        // upload.
                        super.onError(t);
                        view.uploadFail();

                    }

                    @Override
                    public void call(YueJuanHttpResult progressHttpResult) {
                        if (progressHttpResult.getCode() == 0) {
                            view.uploadSucc();
                        } else {
                            view.uploadFail();
                            view.toast(progressHttpResult.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void loadPaperTime(String examId, String paperId, String userId) {

        // No progress indicator is shown for this request. Failures report getPaperTimeFail both
        // on error and on a non-zero code, but a failed token lookup produces no callback at all.
        view.addDisposable(task.getYuejuanToken(examId, paperId, userId).flatMap(yueJuanHttpResult -> {
                    if (yueJuanHttpResult.isSuccess()) {
                        return task.getPaperTime(yueJuanHttpResult.getData().getToken(), toPaperId(paperId));
                    } else {
                        return Flowable.empty();
                    }
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<PaperTime>>() {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.getPaperTimeFail();
                    }

                    @Override
                    public void call(YxHttpResult<PaperTime> progressHttpResult) {
                        if (progressHttpResult.getCode() == 0) {
                            PaperTime paperTime = progressHttpResult.getData();

                            view.getPaperTimeSucc(paperTime);


                        } else {
                            view.getPaperTimeFail();
                        }
                    }
                }));
    }

}
