package com.allalix.hfs.mine.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.payments.PaymentsService;
import com.allalix.yxrequest.payments.entity.PayMentsStatus;
import com.allalix.yxrequest.payments.entity.PaymentCancle;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.entity.PrepayParams;
import com.allalix.yxrequest.payments.request.VoSendPayReq;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Orders and their payment state. sendPay, getPaymentStatus and cancelPayment run on the io thread
 * and callers choose where to observe; getPrepayParams answers on the main thread (its callers
 * subscribe with no scheduler and show toasts).
 */
public class PaymentsTask {

    private final PaymentsService paymentsService = ServiceCreator.createService(PaymentsService.class);

    /**
     * Creates the order (payment) for a good; the answer carries the pay SDK arguments.
     */
    public Flowable<YxHttpResult<PaymentsResult>> sendPay(VoSendPayReq req) {
        return paymentsService.createPayment(req).subscribeOn(Schedulers.io());
    }

    /**
     * The pay SDK arguments of an order that is already made, for the given device type.
     */
    public Flowable<YxHttpResult<PrepayParams>> getPrepayParams(String paymentId, int deviceType) {
        return paymentsService.getThirdPartyPrepayParams(paymentId, deviceType)
                .compose(YxSchedulers.<YxHttpResult<PrepayParams>>ioToMain());
    }

    public Flowable<YxHttpResult<PayMentsStatus>> getPaymentStatus(String paymentId) {
        return paymentsService.getPaymentStatus(paymentId).subscribeOn(Schedulers.io());
    }

    public Flowable<YxHttpResult<PaymentCancle>> cancelPayment(String paymentId) {
        return paymentsService.cancelPayment(paymentId).subscribeOn(Schedulers.io());
    }
}
