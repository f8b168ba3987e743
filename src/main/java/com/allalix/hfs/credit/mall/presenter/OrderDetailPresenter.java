/*
 * Backs the order screen: it fetches the delivery address and the user's credit balances through
 * CreditManagerTask, and submits an exchange through CreditMallTask. The three calls are
 * independent, so the view may issue them in any order. Each one reports back through its own
 * callback, and only the exchange reports failure.
 */
package com.allalix.hfs.credit.mall.presenter;

import com.allalix.hfs.credit.creditTask.task.CreditManagerTask;
import com.allalix.hfs.credit.mall.presenter.CreditMallContract.OrderDetailView;
import com.allalix.hfs.credit.mall.task.CreditMallTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.creditmall.entity.Address;
import com.allalix.yxrequest.creditmall.entity.CreditCurrencyInfo;
import com.allalix.yxrequest.creditmall.request.ExchangeReq;

public class OrderDetailPresenter implements CreditMallContract.OrderDetailPresenter {

    private OrderDetailView view;
    private CreditMallTask mallTask = new CreditMallTask();
    /**
     * Address and balance requests go through this task rather than the mall task.
     */
    private CreditManagerTask managerTask=new CreditManagerTask();

    public OrderDetailPresenter(OrderDetailView view) {
        this.view = view;
    }

    @Override
    public void loadAddress() {
        view.addDisposable(managerTask.getAddress()
                .subscribeWith(new YxSubscriber<YxHttpResult<Address>>() {
                    @Override
                    public void onResult(YxHttpResult<Address> result) {
                        // A non-zero code means the view gets no address callback at all.
                        if(result.getCode() == 0) {
                            view.onGetAddressSucc(result.getData());
                        }
                    }
                }));
    }

    @Override
    public void loadCurrencyInfo() {
        view.addDisposable(managerTask.getCreditCurrencyInfo()
                .subscribeWith(new YxSubscriber<YxHttpResult<CreditCurrencyInfo>>() {
                    @Override
                    public void onResult(YxHttpResult<CreditCurrencyInfo> result) {
                        if(result.getCode()==0){
                            // getData() is read once for each field, in the order of the view's
                            // exchangePoint, studyCoin and studyPoints parameters.
                            view.onGetCurrencyInfo(result.getData().getPoint(), result.getData().getStudyCoinFloat(),result.getData().getStudyPoints());
                        }
                    }
                }));

    }

    @Override
    public void exchange(ExchangeReq req) {
        // The raw result type is used because only the code is read here, never a payload.
        view.addDisposable(mallTask.exchange(req).subscribeWith(new YxSubscriber<YxHttpResult>() {
            @Override
            public void onResult(YxHttpResult result) {
                if(result.getCode()==0){
                    view.exchangeSuccess();
                }else{
                    view.exchangeFail();
                }
            }
        }));

    }

}
