/*
 * Fetches point goods and submits payment requests through a PaymentsTask, passing only successful
 * results on to the view. Each call builds an Rx chain, subscribes to it at once and registers the
 * resulting Disposable with the base presenter. The base presenter is given the view's RxManager
 * at construction. Neither method passes a failed result to the view.
 */
package com.allalix.user.exchange.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.payments.PaymentsService;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.entity.PointMails;
import com.allalix.yxrequest.payments.request.VoSendPayReq;
import com.allalix.yxrequest.userCenter.UserCenterService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public class ConsumePaymentPresenter extends BasePresenter implements
        ConsumePaymentContract.Presenter {

    private ConsumePaymentContract.View view;
    private PaymentsTask paymentsTask;

    /**
     * The view must already be able to supply its RxManager, because the super constructor reads
     * it before the view is stored.
     */
    public ConsumePaymentPresenter(ConsumePaymentContract.View view) {
        super(view.getRxManager());
        this.view = view;
        // The task receives the payments, user-center and credit-mall services obtained from
        // ServiceCreator.
        paymentsTask = new PaymentsTask(
                ServiceCreator.createService(PaymentsService.class),
                ServiceCreator.createService(UserCenterService.class),
                ServiceCreator.createService(CreditMallService.class));
    }

    @Override
    public void loadPointMails() {
        // Unlike sendPayment, this chain applies no YxSchedulers transformer and never touches the
        // progress indicator.
        Disposable disposable = paymentsTask.getPointMails().compose(YxResultChecker.<PointMails>checkResult(true)).
                subscribeWith(new YxSubscriber<YxHttpResult<PointMails>>() {
                    @Override
                    public void call(YxHttpResult<PointMails> result) {
                        if (result.isSuccess()) {
                            view.onGetPointMail(result.getData().getPointGoods());
                        }
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void sendPayment(VoSendPayReq payReq) {
        Disposable disposable = paymentsTask.sendPay(payReq).compose(YxSchedulers.applySchedulers())
                .compose(YxResultChecker.<PaymentsResult>checkResult(true))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        // Runs after completion or error but not on disposal; this method never
                        // shows progress itself, so the caller decides when the indicator appears.
                        view.dismissProgress();
                    }
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<PaymentsResult>>() {
                    @Override
                    public void call(YxHttpResult<PaymentsResult> result) {
                        if (result.isSuccess()) {
                            view.setPayOrder(result.getData());
                        }
                    }
                });
        addDisposable(disposable);
    }
}
