/*
 * Manages a single wrong question for the view: fetching it, saving it, deleting it by id, marking
 * it, and loading the remaining-rights data. Each method shows progress, dismisses it when its
 * request terminates and registers the subscription with the view. All except markQues deliver on
 * the main thread through ioToMain, and outcomes are reported through view methods, except
 * markQues, which reports through its own callback.
 */
package com.allalix.app_tools.error.present;

import android.text.TextUtils;

import com.allalix.app_tools.error.contract.KnowledgeContract;
import com.allalix.app_tools.error.task.KnowledgeTask;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.apptools.QuesMarkReq;
import com.allalix.yxrequest.apptools.RemainRightResult;
import com.allalix.yxrequest.apptools.WrongQues;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class WrongQuesPresenter implements KnowledgeContract.WrongQuesPresent {

    private KnowledgeContract.WrongQuesView view;
    private KnowledgeTask task;

    public WrongQuesPresenter(KnowledgeContract.WrongQuesView view) {
        this.view = view;
        task = new KnowledgeTask();
    }

    @Override
    public void getCt(String id) {
        view.showProgress();
        view.addDisposable(task.getWrongQues(id)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<WrongQues>>() {

                    @Override
                    public void call(YxHttpResult<WrongQues> result) {
                        // A response without data calls onGetCtFailure, which receives no message.
                        if (result.haveData()) {
                            view.onGetCtSuc(result.getData());
                        } else {
                            view.onGetCtFailure();
                        }
                    }
                }));
    }

    @Override
    public void deleteQues(WrongQues wrongQues) {
        view.showProgress();
        // The whole WrongQues is posted through postWrongQues; only a zero code is reported, and
        // any other code produces no callback.
        view.addDisposable(task.postWrongQues(wrongQues)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<String>>() {

                    @Override
                    public void call(YxHttpResult<String> result) {
                        if (result.getCode() == 0) {
                            // The analytics event fires only when the posted question has no qid.
                            if (wrongQues != null && TextUtils.isEmpty(wrongQues.getQid())) {
                                UmengEvent.onEvent(view.context(), "ctgj_ctsz_Bjrctb");
                            }

                            // The response's data string is forwarded unchanged to the view.
                            view.onPostCtSuc(result.getData());
                        }
                    }
                }));


    }

    @Override
    public void loadRemainRight() {
        view.showProgress();
        view.addDisposable(task.getRemainRight()
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<RemainRightResult>>() {

                    @Override
                    public void call(YxHttpResult<RemainRightResult> result) {
                        // Only the code is checked, so null data can reach onGetRemainRight; any
                        // non-zero code calls onRemainRightFailure without the message.
                        if (result.getCode() == 0) {
                            view.onGetRemainRight(result.getData());
                        } else {
                            view.onRemainRightFailure();
                        }
                    }

                }));
    }

    @Override
    public void deleteQuesById(String id) {
        view.showProgress();
        view.addDisposable(task.deleteWrongQues(id)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {

                    @Override
                    public void call(YxHttpResult result) {
                        if (result.getCode() == 0) {
                            // The id the caller passed is echoed back, so the view can remove the
                            // matching item; failures carry the server message.
                            view.onDeleteSuc(id);
                        } else {
                            view.onDeleteFailure(result.getMsg());
                        }
                    }

                }));
    }

    @Override
    public void markQues(QuesMarkReq req, Function1<String, Unit> callback) {
        view.showProgress();
        // This chain does not compose ioToMain, so the thread on which the callback and toast run
        // depends on how markQues's Flowable is scheduled.
        view.addDisposable(task.markQues(req)
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void call(YxHttpResult yxHttpResult) {

                        if (yxHttpResult.getCode() == 0) {
                            // The callback is optional and receives the id from the request, not
                            // anything from the response; a non-zero code shows the server message
                            // as a toast instead.
                            if (callback != null) {
                                callback.invoke(req.getId());
                            }
                        } else {
                            view.toast(yxHttpResult.getMsg());
                        }
                    }
                }));
    }
}
