/*
 * Loads the user's coin records and shows them on a view. The constructor gives the view's
 * RxManager to BasePresenter and builds a PaymentsTask from the payments, user centre and credit
 * mall services. getCoinRecords subscribes to the task's request, passes the response through
 * YxResultChecker.check(true), and hands the list inside it to the view.
 */
package com.allalix.hfs.mine.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.mine.contract.PaymentContract;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.payments.PaymentsService;
import com.allalix.yxrequest.payments.entity.CoinRecords;
import com.allalix.yxrequest.userCenter.UserCenterService;

import java.util.List;

public class CoinRecordsPresenter extends BasePresenter implements PaymentContract.CoinRecordsPresenter {

    private PaymentContract.CoinRecordsView view;
    private PaymentsTask paymentsTask;

    public CoinRecordsPresenter(PaymentContract.CoinRecordsView view) {
        super(view.getRxManager());
        this.view = view;
        paymentsTask = new PaymentsTask(ServiceCreator.create(PaymentsService.class), ServiceCreator.create(UserCenterService.class), ServiceCreator.create(CreditMallService.class));
    }

    @Override
    public void getCoinRecords() {
        // The subscription goes to addDisposable on the base class, which holds the view's
        // RxManager. Only the list from getData reaches onGetCoinRecords, not the YxHttpResult
        // wrapper.
        addDisposable(paymentsTask.getCoinRecords().compose(YxResultChecker.check(true)).subscribeWith(new YxSubscriber<YxHttpResult<List<CoinRecords>>>() {
            @Override
            public void call(YxHttpResult<List<CoinRecords>> result) {
                view.onGetCoinRecords(result.getData());
            }
        }));
    }
}
