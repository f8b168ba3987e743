/*
 * The contract between the wallet screen and RechargePresenter. Each of the four requests has its
 * own callback on the view.
 */
package com.allalix.user.mine.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.MemberCodeVerification;
import com.allalix.yxrequest.payments.entity.UseCoupon;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

import java.util.List;

/**
 * The wallet's coupons and payment info (written from its caller, the wallet screen).
 */
public interface RechargeContract {

    /**
     * onCouponsLoaded also receives an empty list when loading fails, and onCouponUsed receives
     * null when using the coupon fails. onRePaymentInfo is called only when the reply has data,
     * and onMemberCodeVerified only on success.
     */
    interface WalletView extends BaseView {
        void onCouponsLoaded(List<Coupons> coupons);

        void onRePaymentInfo(RePaymentInfo rePaymentInfo);

        void onCouponUsed(UseCoupon useCoupon);

        void onMemberCodeVerified(MemberCodeVerification payment);
    }

    interface Presenter {
        void loadCoupons();

        void loadRePaymentInfo();

        void useCoupon(String couponId);

        void verifyMemberCode(String memberCode);
    }
}
