/*
 * Gives the wrong-item book its two service calls, one fetching download info and one posting a
 * download request. Both already apply switchSchedulers, so callers such as WrongTiBookPresenter
 * subscribe directly.
 */
package com.allalix.exam.paperAnalysis.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.wrongItems.WrongItemsService;
import com.allalix.yxrequest.wrongItems.entity.WrongDownInfo;
import com.allalix.yxrequest.wrongItems.request.WrongDownLoadInfoReq;

import io.reactivex.Flowable;

public class WrongTiBookTask {
    private WrongItemsService wrongItemsService;

    public WrongTiBookTask() {
        wrongItemsService = ServiceCreator.createService(WrongItemsService.class);
    }

    /**
     * Returns the service's download info for the exam without caching; empty data is left to the
     * caller to handle.
     */
    public Flowable<YxHttpResult<WrongDownInfo>> fetchWrongDownInfo(String examId) {
        return wrongItemsService.getWrongDownInfo(examId).compose(YxSchedulers.switchSchedulers());
    }


    /**
     * The raw YxHttpResult means the reply's data type is not tracked; only the request for the
     * exam is sent.
     */
    public Flowable<YxHttpResult> requestWrongDownload(String examId) {
        return wrongItemsService.postWrongDownLoadInfo(new WrongDownLoadInfoReq(examId)).compose(YxSchedulers.switchSchedulers());
    }
}
