/*
 * Contract between a credit task list page and its presenter: the presenter loads the tasks of one
 * list type, and the view receives either the list or the failed result.
 */
package com.allalix.hfs.credit.creditTask.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tasks.entity.CreditTaskItem;

import java.util.List;

/**
 * One list of credit tasks (freshman, weekly or honour tasks).
 */
public interface CreditTaskContract {

    interface CreditTaskView extends BaseView {
        void setCreditTaskList(List<CreditTaskItem> list);

        void showGetCreditTaskError(YxHttpResult yxHttpResult);
    }

    interface CreditTaskBasePresenter {
        void loadCreditTasks(int type);
    }
}
