/*
 * Redeems a coupon by member code and reports the outcome to a view. The constructor gives the
 * view's RxManager to BasePresenter and builds a PaymentsTask from three created services.
 * useCoupon subscribes to the task's request through YxResultChecker.check(true) and tracks the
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
import com.allalix.yxrequest.payments.entity.UseCoupon;
import com.allalix.yxrequest.userCenter.UserCenterService;

public class VouchersPresenter extends BasePresenter implements PaymentContract.VouchersPresenter {
    private PaymentContract.VouchersView view;
    private PaymentsTask paymentsTask;

    public VouchersPresenter(PaymentContract.VouchersView view) {
        super(view.getRxManager());
        this.view = view;
        paymentsTask = new PaymentsTask(ServiceCreator.create(PaymentsService.class), ServiceCreator.create(UserCenterService.class), ServiceCreator.create(CreditMallService.class));
    }

    @Override
    public void useCoupon(String memberCode) {
        addDisposable(paymentsTask.useCoupon(memberCode).compose(YxResultChecker.check(true)).subscribeWith(new YxSubscriber<YxHttpResult<UseCoupon>>() {
            @Override
            public void call(YxHttpResult<UseCoupon> result) {
                // The UseCoupon data is delivered only while the view field is non-null; otherwise
                // the response is dropped.
                if (view != null) {
                    view.onUseCoupons(result.getData());
                }
            }
        }));
    }
}
