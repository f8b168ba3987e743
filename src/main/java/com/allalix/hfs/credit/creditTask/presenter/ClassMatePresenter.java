/*
 * Loads the classmate list for a ClassMateContract view. It shows progress, subscribes to
 * ClassMateTask.getClassMates on the shared schedulers, and hands the subscription to the view
 * through addDisposable. Each result goes to either showClassMateList or getClassMateFailed.
 */
package com.allalix.hfs.credit.creditTask.presenter;

import com.allalix.hfs.credit.creditTask.contract.ClassMateContract;
import com.allalix.hfs.credit.creditTask.task.ClassMateTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.students.entity.ClassMateBindInfo;

import java.util.List;

public class ClassMatePresenter implements ClassMateContract.Presenter {

    private ClassMateContract.View view;

    private ClassMateTask classMateTask;

    public ClassMatePresenter(ClassMateContract.View view) {
        this.view = view;
        classMateTask = new ClassMateTask();
    }

    @Override
    public void loadClassMates() {
        // With no view, nothing is requested and no progress is shown.
        if(view != null) {
            view.showProgress();
            view.addDisposable(classMateTask.getClassMates()
                    .doFinally(() ->{
                        // doFinally hides the progress indicator whether the request completes,
                        // errors or is disposed.
                        view.dismissProgress();
                    })
                    .compose(YxSchedulers.applySchedulers())
                    .subscribeWith(new YxSubscriber<YxHttpResult<List<ClassMateBindInfo>>>() {
                        @Override
                        public void onResult(YxHttpResult<List<ClassMateBindInfo>> listYxHttpResult) {
                            if (listYxHttpResult != null) {
                                if (listYxHttpResult.isSuccess()) {
                                    view.showClassMateList(listYxHttpResult.getData());
                                } else {
                                    // A result that is not successful is passed to the view
                                    // unchanged, so the view can read its code and message.
                                    view.getClassMateFailed(listYxHttpResult);
                                }
                            } else {
                                // A null result is turned into YxHttpResult.defaultResult, so the
                                // view always gets a non-null failure object.
                                view.getClassMateFailed(YxHttpResult.defaultResult());
                            }
                        }
                    }));
        }
    }
}
