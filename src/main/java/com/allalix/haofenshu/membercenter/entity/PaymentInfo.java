package com.allalix.haofenshu.membercenter.entity;

import java.io.Serializable;

public class PaymentInfo implements Serializable{

    private String paymentId;
    private String alipayArg;
    private WeChatInfo wechatArg;

    public WeChatInfo getWechatArg() {
        return wechatArg;
    }

    public void setWechatArg(WeChatInfo wechatArg) {
        this.wechatArg = wechatArg;
    }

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
}
