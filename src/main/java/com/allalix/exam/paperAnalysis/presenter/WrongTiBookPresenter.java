/*
 * Connects the wrong-item book view to WrongTiBookTask: one call asks the server to prepare the
 * download, the other fetches its current status and reports success or failure to the view. Each
 * call builds a new task, and the task already applies the scheduler switch.
 */
package com.allalix.exam.paperAnalysis.presenter;

import com.allalix.exam.paperAnalysis.contract.WrongTiBookLoadContract;
import com.allalix.exam.paperAnalysis.task.WrongTiBookTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.wrongItems.entity.WrongDownInfo;

public class WrongTiBookPresenter implements WrongTiBookLoadContract.Present {
    private WrongTiBookLoadContract.WrongTiBookLoadView wrongTiBookView;

    public WrongTiBookPresenter(WrongTiBookLoadContract.WrongTiBookLoadView wrongTiBookView) {
        this.wrongTiBookView = wrongTiBookView;
    }

    /**
     * Posts the download request and deliberately handles nothing from the reply; the view learns
     * the outcome only by calling loadWrongInfo afterwards.
     */
    @Override
    public void refreshWrongInfo(String examId) {
        wrongTiBookView.addDisposable(new WrongTiBookTask().requestWrongDownload(examId)
                .subscribeWith(new YxSubscriber<YxHttpResult>() {

                    @Override
                    public void call(YxHttpResult yxHttpResult) {

                    }
                }));
    }


    @Override
    public void loadWrongInfo(String examId) {
        // dismissProgress runs only inside call, so it fires when a result is delivered; a result
        // with no data still dismisses and then reports getWrongInfoFailure.
        wrongTiBookView.showProgress();
        wrongTiBookView.addDisposable(new WrongTiBookTask().fetchWrongDownInfo(examId)
                .subscribeWith(new YxSubscriber<YxHttpResult<WrongDownInfo>>() {
                    @Override
                    public void call(YxHttpResult<WrongDownInfo> wrongDownInfoYxHttpResult) {
                        wrongTiBookView.dismissProgress();
                        if (wrongDownInfoYxHttpResult.haveData()) {
                            wrongTiBookView.getWrongInfoSuc(wrongDownInfoYxHttpResult.getData());
                        } else {
                            wrongTiBookView.getWrongInfoFailure();
                        }
                    }
                }));
    }
}
