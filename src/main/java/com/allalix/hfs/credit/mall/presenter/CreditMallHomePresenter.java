package com.allalix.hfs.credit.mall.presenter;

import com.allalix.hfs.credit.creditTask.task.CreditManagerTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.creditmall.entity.CreditCurrencyInfo;

/**
 * The balances shown on the mall and task screens' headers: points, study coins and study points,
 * read fresh from the server each time.
 */
public class CreditMallHomePresenter implements CreditMallContract.CreditMallHomePresenter {

    private final CreditMallContract.CreditMallHomeView view;
    private final CreditManagerTask managerTask = new CreditManagerTask();

    public CreditMallHomePresenter(CreditMallContract.CreditMallHomeView view) {
        this.view = view;
    }

    /**
     * A failed answer leaves the header as it is (the screens show their cached value).
     */
    @Override
    public void loadHome() {
        view.addDisposable(managerTask.getCreditCurrencyInfo()
                .subscribeWith(new YxSubscriber<YxHttpResult<CreditCurrencyInfo>>() {
                    @Override
                    public void onResult(YxHttpResult<CreditCurrencyInfo> result) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            CreditCurrencyInfo info = result.getData();
                            view.onGetCurrencyInfo(info.getPoint(), info.getStudyCoinFloat(), info.getStudyPoints());
                        }
                    }
                }));
    }
}
