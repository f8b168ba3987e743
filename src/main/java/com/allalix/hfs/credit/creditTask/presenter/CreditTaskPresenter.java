/*
 * Loads one type of credit task for a CreditTaskView and sends the list, or an error result, back
 * to it. The work is done by CreditTask.getCreditTaskList. That stream already applies the
 * schedulers and records the claimable count before this subscriber sees the result.
 */
package com.allalix.hfs.credit.creditTask.presenter;

import com.allalix.hfs.credit.creditTask.contract.CreditTaskContract;
import com.allalix.hfs.credit.creditTask.task.CreditTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tasks.entity.CreditTaskItem;

import java.util.List;

public class CreditTaskPresenter implements CreditTaskContract.CreditTaskBasePresenter {
    private CreditTaskContract.CreditTaskView view;

    private CreditTask creditTask = new CreditTask();

    public CreditTaskPresenter(CreditTaskContract.CreditTaskView view) {
        this.view = view;
    }

    @Override
    public void loadCreditTasks(int type) {
        if (view != null) {
            view.showProgress();
            // No compose with the schedulers is needed here, because CreditTask.getCreditTaskList
            // applies them itself.
            view.addDisposable(creditTask.getCreditTaskList(type)
                    .doFinally(() ->{
                        view.dismissProgress();
                    })
                    .subscribeWith(new YxSubscriber<YxHttpResult<List<CreditTaskItem>>>() {
                        @Override
                        public void onResult(YxHttpResult<List<CreditTaskItem>> listYxHttpResult) {
                            if (listYxHttpResult != null) {
                                // Success is decided by code 0, not by isSuccess. A code 0 result
                                // with null data triggers no callback, so the current list stays
                                // on screen.
                                if (listYxHttpResult.getCode() == 0) {
                                    if (listYxHttpResult.getData() != null) {
                                        view.setCreditTaskList(listYxHttpResult.getData());
                                    }
                                } else {
                                    view.showGetCreditTaskError(listYxHttpResult);
                                }
                            } else {
                                // A null result is reported as a new result with code -1. Its
                                // message is never set, so the toast shows whatever getMessage
                                // returns by default.
                                YxHttpResult yxHttpResult = new YxHttpResult();
                                yxHttpResult.setCode(-1);
                                view.showGetCreditTaskError(yxHttpResult);
                            }
                        }
                    }));
        }
    }
}
