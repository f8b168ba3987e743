/*
 * Loads live card records for a given times argument and shows the list on a view. The constructor
 * passes the view's RxManager to BasePresenter and builds a PaymentsTask over the payments, user
 * centre and credit mall services.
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
import com.allalix.yxrequest.payments.entity.LiveCardRecords;
import com.allalix.yxrequest.userCenter.UserCenterService;

import java.util.List;

public class LiveCardRecordPresenter extends BasePresenter implements PaymentContract.LiveCardRecordPresenter {

    private PaymentContract.LiveCardRecordView view;
    private PaymentsTask paymentsTask;

    public LiveCardRecordPresenter(PaymentContract.LiveCardRecordView view) {
        super(view.getRxManager());
        this.view = view;
        paymentsTask = new PaymentsTask(ServiceCreator.create(PaymentsService.class), ServiceCreator.create(UserCenterService.class), ServiceCreator.create(CreditMallService.class));

    }

    @Override
    public void getLiveCardRecords(String times) {
        // The times string is forwarded to the task unchanged. The response goes through
        // YxResultChecker.check() before reaching call, and addDisposable tracks the subscription.
        addDisposable(paymentsTask.getLiveCardRecords(times).compose(YxResultChecker.check()).subscribeWith(new YxSubscriber<YxHttpResult<List<LiveCardRecords>>>() {
            @Override
            public void call(YxHttpResult<List<LiveCardRecords>> result) {
                // Only the list inside the result reaches the view, and the view field is not
                // tested first.
                view.onGetLiveCardRecords(result.getData());
            }
        }));
    }
}
