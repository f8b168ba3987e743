/*
 * Holds a payment result: a complete flag, a WeChatInfo object in wechatArg, a plain alipayArg
 * string and a paymentId. Serializing it with a non-null wechatArg needs WeChatInfo to be
 * Serializable too, or Java serialization fails.
 */
package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class PaymentsResult implements Serializable{

    private WeChatInfo wechatArg;

    public WeChatInfo getWechatArg() {
        return wechatArg;
    }

    public void setWechatArg(WeChatInfo wechatArg) {
        this.wechatArg = wechatArg;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    private boolean complete;

    public String getAlipayArg() {
        return alipayArg;
    }

    public void setAlipayArg(String alipayArg) {
        this.alipayArg = alipayArg;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    private String alipayArg;
    private String paymentId;
}
