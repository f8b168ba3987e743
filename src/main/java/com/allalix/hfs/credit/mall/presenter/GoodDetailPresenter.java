package com.allalix.hfs.credit.mall.presenter;

import com.allalix.hfs.credit.mall.task.CreditMallTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.creditmall.entity.SoldGoodDetail;

/**
 * Loads one good of the mall for its detail screen.
 */
public class GoodDetailPresenter implements CreditMallContract.GoodDetailPresenter {

    private final CreditMallContract.GoodDetailView view;
    private final CreditMallTask mallTask = new CreditMallTask();

    public GoodDetailPresenter(CreditMallContract.GoodDetailView view) {
        this.view = view;
    }

    /**
     * Shows a progress while loading; a failed answer shows the server's message and leaves the
     * screen empty.
     */
    @Override
    public void loadGoodDetail(String id) {
        view.showProgress();
        view.addDisposable(mallTask.fetchGoodDetail(id)
                .doFinally(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<SoldGoodDetail>>() {
                    @Override
                    public void onResult(YxHttpResult<SoldGoodDetail> result) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onGetGoodDetail(result.getData());
                        } else {
                            view.toast(result.getMessage());
                        }
                    }
                }));
    }
}
