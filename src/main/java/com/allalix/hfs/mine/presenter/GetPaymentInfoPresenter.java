/*
 * Requests the user's repayment info and delivers it to a view. The constructor gives the view's
 * RxManager to BasePresenter and builds a PaymentsTask from three created services. getPaymentInfo
 * subscribes to that task's request after YxResultChecker.check(true) and registers the
 * subscription with addDisposable.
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
import com.allalix.yxrequest.userCenter.UserCenterService;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

public class GetPaymentInfoPresenter extends BasePresenter implements PaymentContract.GetPaymentInfoPresenter {
    private PaymentContract.GetPaymentInfoView view;
    private PaymentsTask paymentsTask;

    public GetPaymentInfoPresenter(PaymentContract.GetPaymentInfoView view) {
        super(view.getRxManager());
        this.view = view;
        paymentsTask = new PaymentsTask(ServiceCreator.create(PaymentsService.class), ServiceCreator.create(UserCenterService.class), ServiceCreator.create(CreditMallService.class));
    }

    @Override
    public void getPaymentInfo() {
        addDisposable(paymentsTask.getPaymentInfo().compose(YxResultChecker.check(true)).subscribeWith(new YxSubscriber<YxHttpResult<RePaymentInfo>>() {

            @Override
            public void call(YxHttpResult<RePaymentInfo> result) {
                // The view field is tested before use, so with a null view the response is dropped
                // rather than delivered. Only the RePaymentInfo inside the wrapper reaches the
                // view.
                if (view != null) {
                    view.onGetPaymentInfo(result.getData());
                }
            }
        }));
    }
}
