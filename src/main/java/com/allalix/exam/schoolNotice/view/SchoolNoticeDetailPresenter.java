/*
 * Drives the notice detail screen. Each presenter method starts a request through its own
 * SchoolNoticeCenterTask, applies the shared scheduler transformer and hands the subscription to
 * the view through addDisposable, so the view owns its lifetime. Results are read by code: 0 means
 * success, and the detail load also reacts to 9929.
 */
package com.allalix.exam.schoolNotice.view;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.messages.entity.SchoolMessageDetail;

public class SchoolNoticeDetailPresenter implements SchoolNoticeDetailCantract.Presenter {

    private SchoolNoticeDetailCantract.View view;
    private SchoolNoticeCenterTask centerTask;

    public SchoolNoticeDetailPresenter(SchoolNoticeDetailCantract.View view) {
        this.view = view;
        this.centerTask = new SchoolNoticeCenterTask();
    }

    @Override
    public void markMessageRead(final String confirmId) {
        view.addDisposable(centerTask.markMessageRead(confirmId)
                .compose(YxSchedulers.<YxHttpResult>switchSchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void call(YxHttpResult yxHttpResult) {
                        // Any code other than 0 leaves the view untouched, so no broadcast goes
                        // out.
                        if (yxHttpResult.getCode() == 0) {
                            view.sendBroadCast();
                        }
                    }
                }));
    }

    @Override
    public void loadSchoolMessageDetail(final String messageId) {
        view.addDisposable(centerTask.getSchoolMessageDetail(messageId)
                .compose(YxSchedulers.<YxHttpResult<SchoolMessageDetail>>switchSchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<SchoolMessageDetail>>() {
                    @Override
                    public void call(YxHttpResult<SchoolMessageDetail> yxHttpResult) {
                        // Codes 0 and 9929 are checked separately but cannot both match. Any other
                        // code shows neither the detail nor the empty view.
                        if (yxHttpResult.getCode() == 0) {
                            view.showSchoolMessageDetail(yxHttpResult.getData());
                        }
                        if (yxHttpResult.getCode() == 9929) {
                            view.showEmptyView();
                        }
                    }
                }));
    }

    @Override
    public void collectMessage(final String collectToken) {
        // Goes through the task's collectMessage, which calls the service's markAsRead. A code of
        // 0 sends the same broadcast as markMessageRead.
        view.addDisposable(centerTask.collectMessage(collectToken)
                .compose(YxSchedulers.<YxHttpResult>switchSchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void call(YxHttpResult yxHttpResult) {
                        if (yxHttpResult.getCode() == 0) {
                            view.sendBroadCast();
                        }
                    }
                }));
    }

}
