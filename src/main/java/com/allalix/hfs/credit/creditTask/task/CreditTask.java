/*
 * Wraps TasksService calls for the credit task screens: the task list, ranking update time,
 * new-task flag, sign-in state and claimable count. Each call returns a Flowable with
 * YxSchedulers.applySchedulers composed. getCreditTaskList also post-processes the list through
 * handleTaskList, which tags every item with the requested type and stores the number of claimable
 * rewards in CreditPref. This stored count is what CreditTaskBaseFragment later reads for its tab
 * badge.
 */
package com.allalix.hfs.credit.creditTask.task;

import com.allalix.hfs.credit.CreditPref;
import com.allalix.hfs.credit.creditTask.enums.TaskRewardReceiveStatus;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.tasks.TasksService;
import com.allalix.yxrequest.tasks.entity.CreditRankingListUpdateTime;
import com.allalix.yxrequest.tasks.entity.CreditSignInState;
import com.allalix.yxrequest.tasks.entity.CreditTaskItem;
import com.allalix.yxrequest.tasks.entity.CreditTaskNewStateFlag;
import com.allalix.yxrequest.tasks.entity.TaskCanReceivedCount;

import io.reactivex.Flowable;

import java.util.List;

public class CreditTask {
    private TasksService tasksService;

    public CreditTask() {
        tasksService = ServiceCreator.createService(TasksService.class);
    }

    public Flowable<YxHttpResult<List<CreditTaskItem>>> getCreditTaskList(int type) {
        // map runs before any subscriber's onResult, so the CreditPref count is already updated
        // when CreditTaskPresenter delivers the list.
        return tasksService.getTaskList(type).map(result -> handleTaskList(type, result)).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<CreditRankingListUpdateTime>> getRankingListUpdateTime() {
        return tasksService.getRankingListUpdateTime().compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<CreditTaskNewStateFlag>> getNewStateFlag() {
        return tasksService.getNewTaskFlag().compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<CreditSignInState>> getSignInState() {
        return tasksService.getSignInState().compose(YxSchedulers.applySchedulers());
    }

    // Tags every item with the task type and stores how many rewards can be received.
    private static YxHttpResult<List<CreditTaskItem>> handleTaskList(int type, YxHttpResult<List<CreditTaskItem>> result) throws Exception {
        // Results with a nonzero code pass through untouched, and the stored count for that type
        // keeps its earlier value.
        if (result.getCode() == 0) {
            List<CreditTaskItem> data = result.getData();
            int canReceiveCount = 0;
            // A null or empty list skips the loop, so the stored count becomes 0 and any earlier
            // badge is cleared.
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    CreditTaskItem item = data.get(i);
                    item.setTaskType(type);
                    // For example, three items where two are CAN_RECEIVE give canReceiveCount 2,
                    // which is stored for this type.
                    if (item.getReceivedStatus() == TaskRewardReceiveStatus.CAN_RECEIVE.getValue()) {
                        canReceiveCount++;
                    }
                }
            }
            CreditPref.setTaskCount(type, canReceiveCount);
        }
        return result;
    }

    public Flowable<YxHttpResult<TaskCanReceivedCount>> getCanReceivedCount() {
        // This returns a server-side count, separate from the per-type counts that handleTaskList
        // stores locally.
        return tasksService.getCanReceivedTaskCount().compose(YxSchedulers.applySchedulers());
    }
}
