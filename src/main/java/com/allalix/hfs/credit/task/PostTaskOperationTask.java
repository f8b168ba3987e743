/*
 * Submits task operations to the task service and ignores the responses. Both methods apply
 * YxSchedulers, subscribe with an empty YxSubscriber and pass the Disposable to the RxManager when
 * one is given. postOperation builds a request holding only the operation code. It returns early
 * for any code except HI when the app runs as a parent client. postRequest sends a request the
 * caller has built, as is.
 */
package com.allalix.hfs.credit.task;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.credit.enums.TaskOperationCode;
import com.allalix.networkmodule.rx.RxManager;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.tasks.TasksService;
import com.allalix.yxrequest.tasks.request.SubmitTaskReq;

import io.reactivex.disposables.Disposable;

public class PostTaskOperationTask {

    private TasksService tasksService;

    public PostTaskOperationTask() {
        tasksService = ServiceCreator.create(TasksService.class);
    }

    public void postOperation(RxManager rxManager, TaskOperationCode opCode){
        if(opCode != TaskOperationCode.HI && HfsApp.getInstance().isParentClient()){
            return;
        }
        SubmitTaskReq request = new SubmitTaskReq();
        request.setOperation(opCode.getCode());

        Disposable disposable = tasksService.submitTaskOperation(request)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(YxSubscriber.empty());

        // With a null rxManager the request still runs, but nothing keeps its Disposable.
        if (rxManager != null){
            rxManager.add(disposable);
        }
    }

    public void postRequest(RxManager rxManager, SubmitTaskReq request){
        Disposable disposable = tasksService.submitTaskOperation(request)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(YxSubscriber.empty());

        if (rxManager != null){
            rxManager.add(disposable);
        }
    }

}
