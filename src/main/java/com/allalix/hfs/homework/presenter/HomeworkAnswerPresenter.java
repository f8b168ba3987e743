/*
 * Loads a homework's answer list through HomeworkMasterTask and pushes it to the view, showing
 * progress while the request runs. loadAnswers subscribes to the task's Flowable and registers the
 * subscription with the view through addDisposable. It then routes the result to setHomeworkAnswer
 * or showGetAnswerError.
 */
package com.allalix.hfs.homework.presenter;

import com.allalix.hfs.homework.contract.HomeworkAnswerContract;
import com.allalix.hfs.homework.task.HomeworkMasterTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkAnswerItem;

import java.util.List;

public class HomeworkAnswerPresenter implements HomeworkAnswerContract.HomeworkAnswerBasePresenter {


    private HomeworkAnswerContract.HomeworkAnswerView view;
    private HomeworkMasterTask task;

    public HomeworkAnswerPresenter(HomeworkAnswerContract.HomeworkAnswerView view) {
        this.view = view;
        this.task = new HomeworkMasterTask();
    }

    @Override
    public void loadAnswers(String hoemworkId) {
        // With no view there is nothing to report to, so no request is started and no progress is
        // shown.
        if(view!=null){
            view.showProgress();
            // doFinally runs on completion, error or cancellation, so the progress shown above is
            // dismissed whatever the outcome.
            view.addDisposable(task.getAnswers(hoemworkId)
                    .doFinally(() -> view.dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult<List<HomeworkAnswerItem>>>(){

                        @Override
                        public void onResult(YxHttpResult<List<HomeworkAnswerItem>> httpResult) {
                            // Only code 0 counts as success. A null result is replaced with a new
                            // result of code -1, so showGetAnswerError always receives an object
                            // with a code to read.
                            if(httpResult!=null){
                                if(httpResult.getCode()==0){
                                    view.setHomeworkAnswer(httpResult.getData());
                                }else{
                                    view.showGetAnswerError(httpResult);
                                }
                            }else{
                                httpResult=new YxHttpResult<>();
                                httpResult.setCode(-1);
                                view.showGetAnswerError(httpResult);
                            }
                        }
                    })
            );
        }
    }
}
