/*
 * Loads the coupons the user has received through PaymentsTask and hands the list to the view. The
 * presenter's one request is registered with addDisposable of the base presenter, which is built
 * from the view's RxManager.
 */
package com.allalix.hfs.mine.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.mine.contract.PaymentContract;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.payments.PaymentsService;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.userCenter.UserCenterService;

import java.util.List;

/**
 * The coupons the user has received, for the red-packet choice of a pay page.
 */
public class ChoiceRedPacketPresenter extends BasePresenter implements PaymentContract.ChoiceRedPacketPresenter {

    private PaymentContract.ChoiceRedPacketView view;
    private PaymentsTask paymentsTask;

    public ChoiceRedPacketPresenter(PaymentContract.ChoiceRedPacketView view) {
        super(view.getRxManager());
        this.view = view;
        // The three services are made with ServiceCreator.create. Only the payments service is
        // used by getMyReceivedCoupons; the other two just fill the task's constructor.
        paymentsTask = new PaymentsTask(ServiceCreator.create(PaymentsService.class),
                ServiceCreator.create(UserCenterService.class), ServiceCreator.create(CreditMallService.class));
    }

    @Override
    public void getMyReceivedCoupons() {
        // PaymentsTask turns a failed answer into a stream error and a success with no data into
        // an empty list, and it observes on the main thread, so call always gets a non-null list
        // it can hand straight to the view.
        addDisposable(paymentsTask.getMyReceivedCoupons().subscribeWith(new YxSubscriber<List<Coupons>>() {
            @Override
            public void call(List<Coupons> result) {
                view.onGetMyReceivesCoupons(result);
            }
        }));
    }
}
