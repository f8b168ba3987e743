/*
 * Loads one page of school notices through SchoolNoticeCenterTask and shows it, using an enterTime
 * of 0 to mark the first load; the subscription is handed to the view to dispose.
 */
package com.allalix.exam.schoolNotice.view;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.messages.entity.SchoolMessage;

public class SchoolNoticeListPresenter implements SchoolNoticeListCantract.Presenter {

    private SchoolNoticeListCantract.View view;
    private SchoolNoticeCenterTask centerTask;

    public SchoolNoticeListPresenter(SchoolNoticeListCantract.View view) {
        this.view = view;
        this.centerTask = new SchoolNoticeCenterTask();
    }

    @Override
    public void loadSchoolMessages(int page, int pageSize, final long enterTime) {
        view.addDisposable(centerTask.loadSchoolMessages(page, pageSize, enterTime)
                .compose(YxSchedulers.<YxHttpResult<SchoolMessage>>switchSchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<SchoolMessage>>() {
                    @Override
                    public void call(YxHttpResult<SchoolMessage> schoolMessageYxHttpResult) {
                        if (schoolMessageYxHttpResult.getCode() == 0) {
                            // The empty view is hidden first and shown again below only when the
                            // first load returns no messages. For example, enterTime 0 with an
                            // empty list ends with the empty view visible, while a later page with
                            // an empty list leaves it hidden.
                            view.showEmptyView(false);
                            SchoolMessage schoolMessage = schoolMessageYxHttpResult.getData();
                            view.showSchoolMessage(enterTime == 0, schoolMessage.getMsgList());
                            if (enterTime == 0 && schoolMessage.getMsgList().size() == 0) {
                                view.showEmptyView(true);
                            }
                        } else {
                            // Any non-zero code shows the empty view, on later pages as well.
                            view.showEmptyView(true);
                        }
                    }
                }));
    }

}
