/*
 * Connects the raise book view with RaiseBookTask. loadRaiseBookOverView requests one page,
 * applies YxSchedulers, and hands the result back to the attached view. A response with code 0
 * goes to onGetRaiseBookOverView with its data. Any other code, or a null response turned into a
 * code -1 result, goes to onGetRaiseBookOverViewError.
 */
package com.allalix.hfs.knowledge.raisebook.presenter;

import com.allalix.hfs.knowledge.raisebook.contract.RaiseBookContract;
import com.allalix.hfs.knowledge.task.RaiseBookTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookOverView;

/**
 * Description：提分本的Presenter
 */

public class RaiseBookPresenter implements RaiseBookContract.RaiseBookBasePresenter {

    private RaiseBookContract.RaiseBookView view;

    private RaiseBookTask task;

    public RaiseBookPresenter() {
        task = new RaiseBookTask();
    }

    /**
     * Must be called before loadRaiseBookOverView; until then, loads are silently ignored.
     */
    public void attachView(RaiseBookContract.RaiseBookView view) {
        this.view = view;
    }

    /**
     * 获取提分本试题汇总信息列表
     */
    @Override
    public void loadRaiseBookOverView(int size, int offset) {
        if (view != null) {
            // Only the first page shows the progress indicator, but doAfterTerminate dismisses it
            // after every page, whether it succeeds or fails.
            if (offset == 0) {
                view.showProgress();
            }
            // The subscription goes to view.addDisposable, which leaves its disposal to the view.
            view.addDisposable(task.getRaiseBookOverView(size, offset)
                    .compose(YxSchedulers.applySchedulers())
                    .doAfterTerminate(() -> view.dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult<RaiseBookOverView>>() {
                        @Override
                        public void onResult(YxHttpResult<RaiseBookOverView> response) {
                            if (response != null) {
                                if (response.getCode() == 0) {
                                    view.onGetRaiseBookOverView(response.getData());
                                } else {
                                    view.onGetRaiseBookOverViewError(response);
                                }
                            } else {
                                YxHttpResult<RaiseBookOverView> err = new YxHttpResult<>();
                                err.setCode(-1);
                                view.onGetRaiseBookOverViewError(err);
                            }
                        }
                    }));
        }
    }
}
