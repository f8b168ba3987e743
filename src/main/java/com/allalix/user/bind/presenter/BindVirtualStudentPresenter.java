package com.allalix.user.bind.presenter;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.UserTask;
import com.allalix.yxrequest.users.entity.VirtualStudent;

/**
 * Asks the server for the account's virtual student; the view goes on to the main screen once it
 * is there. A refusal shows the server's message and leaves the user on the bind screen.
 */
public class BindVirtualStudentPresenter implements BindVirtualStudentContract.Presenter {

    private final BindVirtualStudentContract.View view;
    private final UserTask userTask;

    public BindVirtualStudentPresenter(BindVirtualStudentContract.View view) {
        this.view = view;
        this.userTask = new UserTask();
    }

    @Override
    public void bindVirtualStudent() {
        view.showProgress();
        view.addDisposable(userTask.loadVirtualStudent()
                .compose(YxSchedulers.switchSchedulers())
                .doAfterTerminate(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<VirtualStudent>>() {
                    @Override
                    public void call(YxHttpResult<VirtualStudent> result) {
                        if (result.isSuccess()) {
                            view.bindVirtualStudentSucc();
                        } else {
                            result.showMessage(view.context());
                        }
                    }
                }));
    }
}
