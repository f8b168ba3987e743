/*
 * Runs the wallet's four PaymentsTask requests and forwards each result to the wallet view.
 * Payment info is saved to HfsCommonPref before it is shown. A failed member-code check only shows
 * the server's message. No schedulers are composed here, so any thread switching is left to
 * PaymentsTask.
 */
package com.allalix.user.mine.presenter;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.MemberCodeVerification;
import com.allalix.yxrequest.payments.entity.UseCoupon;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet's requests (written from its caller): the received coupons, the payment info (kept
 * in HfsCommonPref too), using a coupon and checking a member code. A failed coupon list or coupon
 * use still reaches the view (empty list, null) so it can close its progress.
 */
public class RechargePresenter extends BasePresenter implements RechargeContract.Presenter {

    private final RechargeContract.WalletView view;
    /**
     * Each presenter creates its own task.
     */
    private final PaymentsTask paymentsTask = new PaymentsTask();

    public RechargePresenter(RechargeContract.WalletView view) {
        super(view.getRxManager());
        this.view = view;
    }

    @Override
    public void loadCoupons() {
        // This stream emits the coupon list itself rather than a YxHttpResult, so no success check
        // is made here.
        addDisposable(paymentsTask.getMyReceivedCoupons().subscribeWith(new YxSubscriber<List<Coupons>>() {
            @Override
            public void call(List<Coupons> coupons) {
                view.onCouponsLoaded(coupons);
            }

            @Override
            public void onError(Throwable e) {
                // After the base error handling, an empty list is passed on, so the view shows its
                // empty state instead of keeping stale coupons.
                super.onError(e);
                view.onCouponsLoaded(new ArrayList<Coupons>());
            }
        }));
    }

    @Override
    public void loadRePaymentInfo() {
        addDisposable(paymentsTask.getPaymentInfo().subscribeWith(new YxSubscriber<YxHttpResult<RePaymentInfo>>() {
            @Override
            public void call(YxHttpResult<RePaymentInfo> result) {
                // Without data, nothing happens: the saved copy and the head row both keep their
                // last values.
                if (result.haveData()) {
                    // The data is saved before the view is told, so code that reads HfsCommonPref
                    // sees the new info by the time the view redraws.
                    HfsCommonPref.saveRePaymentInfo(result.getData());
                    view.onRePaymentInfo(result.getData());
                }
            }
        }));
    }

    @Override
    public void useCoupon(String couponId) {
        addDisposable(paymentsTask.useCoupon(couponId).subscribeWith(new YxSubscriber<YxHttpResult<UseCoupon>>() {
            @Override
            public void call(YxHttpResult<UseCoupon> result) {
                if (!result.isSuccess()) {
                    result.showMessage(view.context());
                }
                // The view is called in both cases. Data goes with success and null goes with
                // failure, after the message has been shown.
                view.onCouponUsed(result.isSuccess() ? result.getData() : null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onCouponUsed(null);
            }
        }));
    }

    @Override
    public void verifyMemberCode(String memberCode) {
        // The view is called only on success. A failure shows the server's message and nothing
        // else.
        addDisposable(paymentsTask.verifyMemberCode(memberCode).subscribeWith(new YxSubscriber<YxHttpResult<MemberCodeVerification>>() {
            @Override
            public void call(YxHttpResult<MemberCodeVerification> result) {
                if (result.isSuccess()) {
                    view.onMemberCodeVerified(result.getData());
                } else {
                    result.showMessage(view.context());
                }
            }
        }));
    }
}
