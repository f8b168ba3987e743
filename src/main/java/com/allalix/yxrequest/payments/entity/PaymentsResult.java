package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class PaymentsResult implements Serializable {
    private String alipayArg;
    private boolean complete;
    private String paymentId;
    private WeChatInfo wechatArg;

    public String getAlipayArg() {
        return alipayArg;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public WeChatInfo getWechatArg() {
        return wechatArg;
    }

    public boolean isComplete() {
        return complete;
    }
}
