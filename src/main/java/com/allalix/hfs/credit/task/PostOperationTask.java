/*
 * Gives one method per user action, each reporting a task operation code to the server through one
 * PostTaskOperationTask. The code-only actions go through postOperation, which skips every code
 * except HI on parent clients. The upgrade and feed actions build a SubmitTaskReq with extra data
 * and use postRequest, which has no such skip. Each call is fire-and-forget. When the RxManager is
 * non-null it receives the subscription, so the request can be disposed with its owner.
 */
package com.allalix.hfs.credit.task;

import com.allalix.hfs.credit.enums.TaskOperationCode;
import com.allalix.networkmodule.rx.RxManager;
import com.allalix.yxrequest.tasks.request.SubmitTaskReq;

public final class PostOperationTask {

    /**
     * Each instance creates its own PostTaskOperationTask, and so its own service from
     * ServiceCreator.
     */
    private PostTaskOperationTask postTaskOperation = new PostTaskOperationTask();

    public void postHi(RxManager rxManager){
        postTaskOperation.postOperation(rxManager, TaskOperationCode.HI);
    }

    public void postChangeMode(RxManager rxManager){
        postTaskOperation.postOperation(rxManager, TaskOperationCode.CUO_TI_BEN_CHANGE_MODE);
    }

    public void postKbPaperDownload(RxManager rxManager){
        postTaskOperation.postOperation(rxManager, TaskOperationCode.KB_PAPER_DOWNLOAD);
    }

    public void postKbQuestionDownload(RxManager rxManager){
        postTaskOperation.postOperation(rxManager, TaskOperationCode.KB_QUESTION_DOWNLOAD);
    }

    public void postKnowledgeVideoPlay(RxManager rxManager){
        postTaskOperation.postOperation(rxManager, TaskOperationCode.KNOWLEDGE_VIDEO_PLAY);
    }

    public void postSetPaperBook(RxManager rxManager){
        postTaskOperation.postOperation(rxManager, TaskOperationCode.USER_INFO_SET_PAPER_BOOK);
    }

    public void postSetQuestionBook(RxManager rxManager){
        postTaskOperation.postOperation(rxManager, TaskOperationCode.USER_INFO_SET_QUESTION_BOOK);
    }

    public void postShareApp(RxManager rxManager){
        postTaskOperation.postOperation(rxManager, TaskOperationCode.SHARE_SHARE_APP);
    }

    public void postUpgrade(RxManager rxManager, String version){
        SubmitTaskReq request = new SubmitTaskReq();
        request.setOperation(TaskOperationCode.UPGRADE_UPGRADE.getCode());

        // Only the version is set on the data here.
        SubmitTaskReq.SubmitTaskData submitTaskData = new SubmitTaskReq.SubmitTaskData();
        submitTaskData.setVersion(version);

        request.setData(submitTaskData);

        postTaskOperation.postRequest(rxManager,request);
    }

    /**
     * Like postUpgrade and postFeedTime, this goes through postRequest, so it is sent even on a
     * parent client.
     */
    public void postFeedItem(RxManager rxManager, String feedId){
        SubmitTaskReq request = new SubmitTaskReq();
        request.setOperation(TaskOperationCode.FEED_ITEM_COUNT.getCode());

        SubmitTaskReq.SubmitTaskData submitTaskData = new SubmitTaskReq.SubmitTaskData();
        submitTaskData.setFeedId(feedId);

        request.setData(submitTaskData);
        postTaskOperation.postRequest(rxManager,request);
    }

    public void postFeedTime(RxManager rxManager, long time){
        SubmitTaskReq request = new SubmitTaskReq();
        request.setOperation(TaskOperationCode.FEED_TIME_COUNT.getCode());

        SubmitTaskReq.SubmitTaskData submitTaskData = new SubmitTaskReq.SubmitTaskData();
        submitTaskData.setDuration(time);

        request.setData(submitTaskData);
        postTaskOperation.postRequest(rxManager,request);
    }

}
