/*
 * Drives recharge payment. payByGood fetches the coupons for a chosen Good. payOrder and
 * payCombination submit a single or a combination payment request, and both report to the view's
 * onPayment. A PaymentsTask built in the constructor makes the requests, and every subscription
 * goes through addDisposable on the RxManager the view supplied to BasePresenter.
 */
package com.allalix.hfs.mine.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.mine.contract.PaymentContract;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.payments.PaymentsService;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.VoSendCombinationPayReq;
import com.allalix.yxrequest.payments.request.VoSendPayReq;
import com.allalix.yxrequest.userCenter.UserCenterService;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ReChargeSubPresenter extends BasePresenter implements PaymentContract.ReChargeSubPresenter {

    private PaymentContract.ReChargeSubView view;
    private PaymentsTask paymentsTask;

    public ReChargeSubPresenter(PaymentContract.ReChargeSubView view) {
        super(view.getRxManager());
        this.view = view;
        paymentsTask = new PaymentsTask(ServiceCreator.create(PaymentsService.class), ServiceCreator.create(UserCenterService.class), ServiceCreator.create(CreditMallService.class));
    }

    @Override
    public void payByGood(Good good) {
        // Only coupons for the Good are fetched here. The returned plain List skips
        // YxResultChecker and reaches onGetMyReceivesCoupons if the view is still set.
        addDisposable(paymentsTask.getCouponsForGood(good).subscribeWith(new YxSubscriber<List<Coupons>>() {
            @Override
            public void call(List<Coupons> result) {
                if (view != null) {
                    view.onGetMyReceivesCoupons(result);
                }
            }
        }));
    }


    @Override
    public void payOrder(VoSendPayReq params) {
        // onPayment receives the whole YxHttpResult, not just its data, so the view gets the
        // wrapper as well.
        // sendPay answers on the io thread; the view is told on the main thread.
        addDisposable(paymentsTask.sendPay(params).observeOn(AndroidSchedulers.mainThread()).compose(YxResultChecker.check(true)).subscribeWith(new YxSubscriber<YxHttpResult<PaymentsResult>>() {
            @Override
            public void call(YxHttpResult<PaymentsResult> result) {
                view.onPayment(result);
            }
        }));
    }

    @Override
    public void payCombination(VoSendCombinationPayReq voSendCombinationPayReq) {
        // Unlike payOrder, this chain applies no observeOn, so call runs on whatever thread the
        // combination request and YxResultChecker.check(true) deliver on.
        addDisposable(paymentsTask.sendCombinationPay(voSendCombinationPayReq).compose(YxResultChecker.check(true)).subscribeWith(new YxSubscriber<YxHttpResult<PaymentsResult>>() {
            @Override
            public void call(YxHttpResult<PaymentsResult> result) {
                // Shares onPayment with payOrder, so the view handles single and combination
                // payments through one callback that receives the full wrapper.
                view.onPayment(result);
            }
        }));
    }
}
