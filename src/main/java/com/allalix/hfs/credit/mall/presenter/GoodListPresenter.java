/*
 * Loads two lists of sold goods through CreditMallTask, a recommended list of a given size and a
 * paged list filtered by type, and delivers each list to the view. Failed responses are dropped
 * without telling the view.
 */
package com.allalix.hfs.credit.mall.presenter;

import com.allalix.hfs.credit.mall.task.CreditMallTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.creditmall.entity.SoldGood;

import java.util.List;

public class GoodListPresenter implements CreditMallContract.GoodListPresenter {
    private CreditMallContract.GoodListView view;
    private CreditMallTask mallTask = new CreditMallTask();

    public GoodListPresenter(CreditMallContract.GoodListView view) {
        this.view = view;
    }

    @Override
    public void loadRecommendedGoodList(int count) {
        view.addDisposable(mallTask.fetchRecommendedGoodList(count)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<SoldGood>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<SoldGood>> result) {
                        // The list is accepted only when the code is exactly 0.
                        if (result.getCode() == 0) {
                            view.onGetRecommonedGoodList(result.getData());
                        }
                    }
                }));
    }

    @Override
    public void loadGoodList(final int offset, int limit, int type) {
        view.addDisposable(mallTask.fetchGoodList(offset, limit, type)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<SoldGood>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<SoldGood>> result) {
                        if (result.isSuccess()) {
                            // For example, offset 0 reports the first page and offset 20 reports a
                            // later one.
                            view.onGetGoodList(offset == 0, result.getData());
                        }
                    }
                }));
    }

}
