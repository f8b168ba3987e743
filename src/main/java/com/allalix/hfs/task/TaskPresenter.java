/*
 * Sends task reports and task-status queries through a TaskService built once in the constructor,
 * and hands every resulting subscription to the BaseView through addDisposable so the view can
 * dispose of them. reportTasks sends one request per ID. reportTasksDelayed waits on a one-second
 * interval stream and then falls through to reportTasks, keeping at most one pending countdown in
 * intervalDisposable. getTaskMessage passes the status message, or an empty string, to the
 * caller's callback. Response handlers show server messages as toasts through the view.
 */
package com.allalix.hfs.task;

import android.text.TextUtils;

import com.allalix.hfs.base.BaseView;
import com.allalix.network.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.task.TaskReq;
import com.allalix.yxrequest.task.TaskService;
import com.allalix.yxrequest.task.TaskStatus;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class TaskPresenter implements TaskContract.BasePresent {

    private String tag = TaskPresenter.class.getSimpleName();
    private BaseView view;
    private TaskService taskService;
    /**
     * Holds the countdown of the latest reportTasksDelayed call, so that a later call can cancel
     * it before the earlier report goes out.
     */
    private Disposable intervalDisposable;

    public TaskPresenter(BaseView view) {
        this.view = view;
        taskService = ServiceCreator.createService(TaskService.class);
    }

    @Override
    public void reportTasks(int... taskId) {
        // Passes a null callback, which the response handler checks for and skips.
        reportTasks(null, taskId);
    }

    @Override
    public void reportTasks(Function0<Unit> function0, int... taskId) {
        // Sends one independent request per ID, in array order; an empty array sends nothing and
        // never runs the callback.
        for (int i = 0; i < taskId.length; i++) {
            final int index = i;
            view.addDisposable(taskService.reportTask(new TaskReq(taskId[i]))
                    .compose(YxSchedulers.applySchedulers())
                    .subscribeWith(new YxSubscriber<YxHttpResult>() {
                        @Override
                        public void call(YxHttpResult info) {
                            // A server message is toasted only for code 0 with a non-empty
                            // message; other codes still reach the callback check below.
                            if (info.getCode() == 0) {
                                if (!TextUtils.isEmpty(info.getMsg()))
                                    view.toast(info.getMsg());
                            }
                            // Only the handler for the final array element runs the callback, so
                            // for IDs {4, 7} it fires when the response for 7 is handled, whatever
                            // order the two responses arrive in.
                            if (index == taskId.length - 1 && function0 != null)
                                function0.invoke();
                        }
                    })
            );
        }
    }

    @Override
    public void reportTasksDelayed(long delay, int... taskId) {
        // A delay of zero skips the timer and reports at once.
        if (delay == 0){
            reportTasks(taskId);
            return;
        }
        // Cancels a countdown still running from an earlier call, so that report never goes out
        // and only this call's IDs are reported.
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }

        // Emits delay ticks at 1, 2, ... delay seconds and completes after the last one. With
        // delay 3, ticks come at 1s, 2s and 3s, so the report goes out about 3 seconds later. A
        // negative delay makes intervalRange throw.
        intervalDisposable = Flowable.intervalRange(0, delay, 1, 1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .doOnComplete(() -> {
                    reportTasks(taskId);
                })
                .subscribe();
        // Registers the countdown with the view as well, so the view can cancel it along with its
        // other subscriptions.
        view.addDisposable(intervalDisposable);
    }

    @Override
    public void getTaskMessage(int taskId, Function1<String, Unit> callBack) {
        view.addDisposable(taskService.getTaskStatus(taskId)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<TaskStatus>>(){
                    @Override
                    public void call(YxHttpResult<TaskStatus> info) {
                        if (callBack != null) {
                            // A null result or null data gives the callback an empty string
                            // instead of dereferencing null; otherwise the callback gets the
                            // TaskStatus message as it is.
                            callBack.invoke(info != null && info.getData() != null ? info.getData().getMessage()
                                    : "");
                        }
                    }
                })
        );
    }

}
