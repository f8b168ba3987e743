/*
 * Fetches the study coin value as a Float and passes it to a view. The view's RxManager goes to
 * BasePresenter, and a PaymentsTask built over the payments, user centre and credit mall services
 * makes the request.
 */
package com.allalix.hfs.mine.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.mine.contract.PaymentContract;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.payments.PaymentsService;
import com.allalix.yxrequest.userCenter.UserCenterService;

/**
 * 我的学币
 */
public class XuebiPresenter extends BasePresenter implements PaymentContract.XuebiPresenter {

    private PaymentContract.XuebiView view;
    private PaymentsTask paymentsTask;

    public XuebiPresenter(PaymentContract.XuebiView view) {
        super(view.getRxManager());
        this.view = view;
        paymentsTask = new PaymentsTask(ServiceCreator.create(PaymentsService.class), ServiceCreator.create(UserCenterService.class), ServiceCreator.create(CreditMallService.class));
    }

    @Override
    public void getStudyCoin() {
        // No YxResultChecker step is applied here. The whole YxHttpResult, not just its Float
        // data, goes to onGetStudyCoin, so the view receives the wrapper without any prior check.
        addDisposable(paymentsTask.getStudyCoin().subscribeWith(new YxSubscriber<YxHttpResult<Float>>() {
            @Override
            public void call(YxHttpResult<Float> result) {
                view.onGetStudyCoin(result);
            }
        }));
    }
}
