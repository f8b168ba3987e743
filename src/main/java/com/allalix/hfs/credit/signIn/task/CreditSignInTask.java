/*
 * Wraps the task service's sign-in calls. The constructor obtains the service from ServiceCreator,
 * and each fetch method returns the service's Flowable with YxSchedulers' transformer applied.
 * Subscribing and disposing are left to the caller.
 */
package com.allalix.hfs.credit.signIn.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.tasks.TasksService;
import com.allalix.yxrequest.tasks.entity.CreditSignInReward;
import com.allalix.yxrequest.tasks.entity.CreditSignInState;

import io.reactivex.Flowable;

public class CreditSignInTask {
    private TasksService tasksService;

    public CreditSignInTask() {
        // One service instance is created per task object and shared by both fetch methods.
        this.tasksService = ServiceCreator.create(TasksService.class);
    }

    public Flowable<YxHttpResult<CreditSignInReward>> fetchSignInReward(){
        return tasksService.signIn().compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<CreditSignInState>> fetchSignInState(){
        return tasksService.getSignInState().compose(YxSchedulers.applySchedulers());
    }
}
