/*
 * Defines the contract between a payment screen and its presenter: the presenter loads point goods
 * and submits payments, and the view receives each successful result through its two callbacks.
 */
package com.allalix.user.exchange.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.entity.PointMails;
import com.allalix.yxrequest.payments.request.VoSendPayReq;

import java.util.List;

public interface ConsumePaymentContract {

    interface View extends BaseView {
        void onGetPointMail(List<PointMails.PointGoodsBean> beanList);
        void setPayOrder(PaymentsResult result);
    }

    interface Presenter {
        void loadPointMails();
        void sendPayment(VoSendPayReq payReq);
    }
}
