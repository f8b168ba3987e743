/*
 * Loads the prize list from ActivityService. The result is moved from the io thread to the main
 * thread and checked before it reaches the subscriber. The view's progress indicator is closed
 * whenever the request ends, and any result that reaches call is shown as a list.
 */
package com.allalix.user.mine.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.activities.ActivityService;
import com.allalix.yxrequest.activities.entity.Prize;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the activities of the prize page (ActivityService.getActivities).
 */
public class PrizePresenter extends BasePresenter {

    private final PrizeContract.PrizeView view;

    public PrizePresenter(PrizeContract.PrizeView view) {
        super(view.getRxManager());
        this.view = view;
    }

    public void loadPrizes() {
        // A fresh service is created from ServiceCreator on each call.
        addDisposable(ServiceCreator.create(ActivityService.class).getActivities()
                .compose(YxSchedulers.<YxHttpResult<List<Prize>>>ioToMain())
                .compose(YxResultChecker.<List<Prize>>check(true))
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<Prize>>>() {
                    @Override
                    public void call(YxHttpResult<List<Prize>> result) {
                        // A null list becomes an empty list, so showPrizes never receives null.
                        view.showPrizes(result.getData() == null ? new ArrayList<Prize>() : result.getData());
                    }
                }));
    }
}
