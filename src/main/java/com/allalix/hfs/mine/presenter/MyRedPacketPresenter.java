/*
 * Backs a red packet screen with three independent requests made through one PaymentsTask:
 * repayment info, the coupons the user has received, and verification of a member code. Each
 * subscription is registered with addDisposable on the RxManager taken from the view in the
 * constructor. Each result is delivered only while the view field is non-null.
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
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.MemberCodeVerification;
import com.allalix.yxrequest.userCenter.UserCenterService;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

import java.util.List;

public class MyRedPacketPresenter extends BasePresenter implements PaymentContract.MyRedPacketPresenter {

    private PaymentContract.MyRedPacketView view;
    private PaymentsTask paymentsTask;

    public MyRedPacketPresenter(PaymentContract.MyRedPacketView view) {
        super(view.getRxManager());
        this.view = view;
        paymentsTask = new PaymentsTask(ServiceCreator.create(PaymentsService.class),
                ServiceCreator.create(UserCenterService.class), ServiceCreator.create(CreditMallService.class));
    }

    @Override
    public void getPaymentInfo() {
        // The response passes YxResultChecker.check(true), and only the RePaymentInfo inside it
        // reaches the view.
        addDisposable(paymentsTask.getPaymentInfo().compose(YxResultChecker.check(true)).subscribeWith(new YxSubscriber<YxHttpResult<RePaymentInfo>>() {

            @Override
            public void call(YxHttpResult<RePaymentInfo> result) {
                if (view != null) {
                    view.onGetPaymentInfo(result.getData());
                }
            }
        }));
    }

    @Override
    public void getMyCoupons() {
        // Progress is shown before the request. The doAfterTerminate on the next line dismisses it
        // once the coupon request completes or fails.
        view.showProgress();
        // This stream yields a plain List of Coupons rather than a YxHttpResult, and no
        // YxResultChecker step is applied. The list is passed to the view as is.
        addDisposable(paymentsTask.getMyReceivedCoupons().doAfterTerminate(() -> view.dismissProgress()).subscribeWith(new YxSubscriber<List<Coupons>>() {
            @Override
            public void call(List<Coupons> result) {
                if (view != null) {
                    view.onGetMyReceivesCoupons(result);
                }
            }
        }));
    }

    @Override
    public void verifyMemberCode(String memberCode) {
        // The member code is forwarded unchanged, and the response is checked with check() without
        // an argument before onPostMemberCodeVerification gets its data.
        addDisposable(paymentsTask.verifyMemberCode(memberCode).compose(YxResultChecker.check()).subscribeWith(new
                YxSubscriber<YxHttpResult<MemberCodeVerification>>() {
                    @Override
                    public void call(YxHttpResult<MemberCodeVerification> result) {
                        if (view != null) {
                            view.onPostMemberCodeVerification(result.getData());
                        }
                    }
                }));
    }
}
