package com.allalix.user.mine.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.payments.entity.ChargeRecords;
import com.allalix.yxrequest.payments.entity.GoodList;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

import java.util.List;

/**
 * Payments of the "mine" screens: membership and coin goods (recharge), score cards and the order
 * list.
 */
public interface PaymentContract {

    interface ReChargeView extends BaseView {
        /** The member information after a refresh; {@code tag} is the caller's own marker. */
        void onGetMemberInfo(YxHttpResult<RePaymentInfo> result, String tag);

        void onGetList(GoodList goodList);
    }

    interface ReChargePresenter {
        void refreshMemberInfo(String tag);

        void loadGoodList();

        void loadGoodListForMember(int flag, GoodList goodList);
    }

    interface ScoreCardView extends BaseView {
        void onActiveSuccess();
    }

    interface ScoreCardPresenter {
        void activateCard(String code);
    }

    interface MyPayOrderView extends BaseView {
        /**
         * @param isNewData true for the first page (the list is replaced), false for a further page
         */
        void onGetOrderList(boolean isNewData, List<ChargeRecords> list);

        void onDeletePayment();

        void showNoData(boolean noData);

        void onLoadComplete(boolean hasMore);
    }

    interface MyPayOrderPresenter {
        /**
         * @param status one of {@link com.allalix.user.mine.enums.PaymentStatus}'s values
         */
        void getOrderList(int start, int limit, int status);

        void deletePayment(String id);

        void cancelPayment(String id);
    }
}
