/*
 * Declares the view and presenter interface pairs for payment screens: payment info, coupons,
 * recharge, vouchers, study coins, coin and live card records, red packets and function cards.
 * Each view extends BaseView and receives the results. Each presenter starts the request that
 * produces those results.
 */
package com.allalix.hfs.mine.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.payments.entity.CoinRecords;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.LiveCardRecords;
import com.allalix.yxrequest.payments.entity.MemberCodeVerification;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.entity.UseCoupon;
import com.allalix.yxrequest.payments.request.VoSendCombinationPayReq;
import com.allalix.yxrequest.payments.request.VoSendPayReq;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

import java.util.List;
import java.util.Map;

public interface PaymentContract {
    interface GetPaymentInfoView extends BaseView {

        /**
         * The view receives the payment info entity itself, not a wrapped result.
         */
        void onGetPaymentInfo(RePaymentInfo paymentInfo);
    }

    interface GetPaymentInfoPresenter {
        void getPaymentInfo();
    }


    interface ChoiceRedPacketView extends BaseView{
        void onGetMyReceivesCoupons(List<Coupons> couponsList);
    }

    interface ChoiceRedPacketPresenter{
        void getMyReceivedCoupons();
    }

    interface ReChargeSubView extends BaseView{
        /**
         * The full YxHttpResult is passed rather than just its data, so the view can check the
         * code of a failed payment.
         */
        void onPayment(YxHttpResult<PaymentsResult> paymentsResult);
        void onGetMyReceivesCoupons(List<Coupons> couponsList);
    }

    /**
     * A payment can start from a plain request, a combination request or a Good value, each
     * through its own method.
     */
    interface ReChargeSubPresenter{
        void payOrder(VoSendPayReq voSendPayReq);

        void payCombination(VoSendCombinationPayReq voSendCombinationPayReq);

        void payByGood(Good good);
    }

    interface VouchersView extends BaseView{
        void onUseCoupons(UseCoupon useCoupon);
    }

    interface VouchersPresenter{
        /**
         * Coupon use is keyed by a refSchoolId string.
         */
        void useCoupon(String refSchoolId);
    }

    interface XuebiView extends BaseView{
        /**
         * The balance arrives as a wrapped Float, so the view can tell a zero balance from a
         * failed request by the code.
         */
        void onGetStudyCoin(YxHttpResult<Float> floatYxHttpResult);
    }

    interface XuebiPresenter{
        void getStudyCoin();
    }

    interface CoinRecordsView extends BaseView{
        void onGetCoinRecords(List<CoinRecords> coinRecordsList);
    }

    interface CoinRecordsPresenter{
        void getCoinRecords();
    }

    interface LiveCardRecordView extends BaseView{
        void onGetLiveCardRecords(List<LiveCardRecords> liveCardRecordsList);
    }

    interface LiveCardRecordPresenter{
        /**
         * Records are queried by one card code at a time.
         */
        void getLiveCardRecords(String cardCode);
    }

    /**
     * Three results share one view: coupons, member code verification and payment info. Its
     * presenter below has one request method for each.
     */
    interface MyRedPacketView extends BaseView{
        void onGetMyReceivesCoupons(List<Coupons> couponsList);
        void onPostMemberCodeVerification(MemberCodeVerification memberCodeVerification);
        void onGetPaymentInfo(RePaymentInfo paymentInfo);
    }

    interface MyRedPacketPresenter{
        void getMyCoupons();
        void verifyMemberCode(String memberCode);
        void getPaymentInfo();
    }

    interface FunctionView extends BaseView{
        /**
         * Function cards come as a map keyed by VirtualGoodCode, so each good code maps to at most
         * one CreditTickets entry.
         */
        void showFunctionCard(Map<VirtualGoodCode, CreditTickets> creditTicketsMap);
    }

    interface FunctionPresenter{
        void getFunctionCards();
    }

}
