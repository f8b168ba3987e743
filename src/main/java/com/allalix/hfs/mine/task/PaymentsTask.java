package com.allalix.hfs.mine.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.payments.PaymentsService;
import com.allalix.yxrequest.payments.entity.CoinRecords;
import com.allalix.yxrequest.payments.entity.ChargeRecords;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.GoodList;
import com.allalix.yxrequest.payments.entity.LiveCardRecords;
import com.allalix.yxrequest.payments.entity.MemberCodeVerification;
import com.allalix.yxrequest.payments.entity.PayMentsStatus;
import com.allalix.yxrequest.payments.entity.PaymentCancle;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.entity.PointMails;
import com.allalix.yxrequest.payments.entity.PrepayParams;
import com.allalix.yxrequest.payments.entity.UseCoupon;
import com.allalix.yxrequest.payments.request.CouponReq;
import com.allalix.yxrequest.payments.request.MemberCodeReq;
import com.allalix.yxrequest.payments.request.VoSendCombinationPayReq;
import com.allalix.yxrequest.payments.request.VoSendPayReq;
import com.allalix.yxrequest.userCenter.UserCenterService;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Orders and their payment state. sendPay, getPaymentStatus and cancelPayment run on the io thread
 * and callers choose where to observe; getPrepayParams answers on the main thread (its callers
 * subscribe with no scheduler and show toasts), and so do the wallet members (coin and live card
 * records, coupons, member codes, study coin, payment info, function cards, combination pay),
 * whose presenters hand the answer straight to their views.
 */
public class PaymentsTask {

    /**
     * Device type of the coupon lists: 1 is Android (the pay terminals' numbering).
     */
    private static final int DEVICE_ANDROID = 1;
    /**
     * Guesses (the tree names no values): the coin records newest first (-1), the coupons not
     * used yet (0), the study coin as a decimal (1, the service's isCoinFloat flag).
     */
    private static final int SORT_NEWEST_FIRST = -1;
    private static final int COUPON_UNUSED = 0;
    private static final int COIN_AS_FLOAT = 1;

    private final PaymentsService paymentsService;
    private final UserCenterService userCenterService;
    private final CreditMallService creditMallService;

    public PaymentsTask() {
        this(ServiceCreator.createService(PaymentsService.class), ServiceCreator.createService(UserCenterService.class),
                ServiceCreator.createService(CreditMallService.class));
    }

    public PaymentsTask(PaymentsService paymentsService, UserCenterService userCenterService,
                        CreditMallService creditMallService) {
        this.paymentsService = paymentsService;
        this.userCenterService = userCenterService;
        this.creditMallService = creditMallService;
    }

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

    /**
     * The combination order (several goods at once); the answer carries the pay SDK arguments.
     */
    public Flowable<YxHttpResult<PaymentsResult>> sendCombinationPay(VoSendCombinationPayReq req) {
        return paymentsService.createBatchPurchase(req).compose(YxSchedulers.<YxHttpResult<PaymentsResult>>ioToMain());
    }

    /**
     * One page of the orders (charge records) with the given PaymentStatus value, newest first.
     */
    public Flowable<YxHttpResult<List<ChargeRecords>>> getChargeRecords(int start, int limit, int status) {
        return paymentsService.listChargeRecords(start, limit, SORT_NEWEST_FIRST, status)
                .compose(YxSchedulers.<YxHttpResult<List<ChargeRecords>>>ioToMain());
    }

    public Flowable<YxHttpResult> deleteChargeRecord(String id) {
        return paymentsService.deleteChargeRecord(id).compose(YxSchedulers.<YxHttpResult>ioToMain());
    }

    public Flowable<YxHttpResult<List<CoinRecords>>> getCoinRecords() {
        return paymentsService.listStudyCoinRecords(SORT_NEWEST_FIRST)
                .compose(YxSchedulers.<YxHttpResult<List<CoinRecords>>>ioToMain());
    }

    /**
     * The consuming records of one live course card.
     */
    public Flowable<YxHttpResult<List<LiveCardRecords>>> getLiveCardRecords(String cardId) {
        return paymentsService.listLiveCardRecords(cardId)
                .compose(YxSchedulers.<YxHttpResult<List<LiveCardRecords>>>ioToMain());
    }

    public Flowable<YxHttpResult<Float>> getStudyCoin() {
        return paymentsService.getStudyCoinBalance(COIN_AS_FLOAT).compose(YxSchedulers.<YxHttpResult<Float>>ioToMain());
    }

    /**
     * The point-mall goods (bought with points); answers on the main thread.
     */
    public Flowable<YxHttpResult<PointMails>> getPointMails() {
        return paymentsService.getPointMallGoods().compose(YxSchedulers.<YxHttpResult<PointMails>>ioToMain());
    }

    /**
     * The goods on sale (memberships, fudao lead goods); answers on the main thread, like the
     * wallet members, for the recharge presenter that hands it straight to its view.
     */
    public Flowable<YxHttpResult<GoodList>> getGoodList() {
        return paymentsService.getGoodList().compose(YxSchedulers.<YxHttpResult<GoodList>>ioToMain());
    }

    public Flowable<YxHttpResult<RePaymentInfo>> getPaymentInfo() {
        return userCenterService.getRePaymentInfo().compose(YxSchedulers.<YxHttpResult<RePaymentInfo>>ioToMain());
    }

    /**
     * The function cards (exchange tickets) of the credit mall, one per virtual good.
     */
    public Flowable<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>> getFunctionCards() {
        return creditMallService.getSoldGoodTickets()
                .compose(YxSchedulers.<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>>ioToMain());
    }

    public Flowable<YxHttpResult<UseCoupon>> useCoupon(String couponId) {
        return paymentsService.useCoupon(new CouponReq(couponId)).compose(YxSchedulers.<YxHttpResult<UseCoupon>>ioToMain());
    }

    public Flowable<YxHttpResult<MemberCodeVerification>> verifyMemberCode(String memberCode) {
        return paymentsService.verifyMemberCode(new MemberCodeReq(memberCode))
                .compose(YxSchedulers.<YxHttpResult<MemberCodeVerification>>ioToMain());
    }

    /**
     * All the coupons the user has received. A failed answer ends the stream with the server's
     * message; a success with no list gives an empty list.
     */
    public Flowable<List<Coupons>> getMyReceivedCoupons() {
        return couponList(paymentsService.listReceivableCouponsByDevice(DEVICE_ANDROID));
    }

    /**
     * The received coupons not used yet that apply to the good's kind.
     */
    public Flowable<List<Coupons>> getCouponsForGood(Good good) {
        return couponList(paymentsService.listReceivableCoupons(DEVICE_ANDROID, good.getValue(), COUPON_UNUSED));
    }

    private Flowable<List<Coupons>> couponList(Flowable<YxHttpResult<List<Coupons>>> request) {
        return request.compose(YxResultChecker.<List<Coupons>>check())
                .map(result -> result.getData() == null ? new ArrayList<Coupons>() : result.getData())
                .compose(YxSchedulers.<List<Coupons>>ioToMain());
    }
}
