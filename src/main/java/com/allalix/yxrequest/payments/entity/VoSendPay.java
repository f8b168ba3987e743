/*
 * Carries the fields of a payment request: goods type and number, pay channel and method, device
 * type, a study-coin flag, client IP and coupon id. Each field has a plain getter and setter with
 * no checks, so values are stored exactly as given.
 */
package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class VoSendPay implements Serializable {
    // 商品类型
    private int goodType;
    // 商品编号
    private String goodNo;
    // 支付渠道
    private int payThrough;
    // 支付方式
    private int chinaPayType;
    // 设备类型
    private int deviceType;
    // 是否使用学习币
    private int useStudyCoin;
    // 客户端 IP地址
    private String ip;
    // 优惠券Id
    private String couponId;

    public int getGoodType() {
        return goodType;
    }

    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    public String getGoodNo() {
        return goodNo;
    }

    public void setGoodNo(String goodNo) {
        this.goodNo = goodNo;
    }

    public int getPayThrough() {
        return payThrough;
    }

    public void setPayThrough(int payThrough) {
        this.payThrough = payThrough;
    }

    public int getChinaPayType() {
        return chinaPayType;
    }

    public void setChinaPayType(int chinaPayType) {
        this.chinaPayType = chinaPayType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The study-coin choice is an int rather than a boolean, so it reads 0 until set.
     */
    public int getUseStudyCoin() {
        return useStudyCoin;
    }

    public void setUseStudyCoin(int useStudyCoin) {
        this.useStudyCoin = useStudyCoin;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Coupon id and IP stay null when never set, unlike the int fields, which default to 0.
     */
    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

}
