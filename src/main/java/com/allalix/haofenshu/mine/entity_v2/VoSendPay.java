/*
 * Holds payment order fields as a serializable bean with one getter and setter per field. They are
 * a good type and number, several int codes (payThrough, chinaPayType, deviceType, useStudyCoin),
 * an ip string and a couponId. Nothing here validates the codes or links them to each other.
 */
package com.allalix.haofenshu.mine.entity_v2;

import java.io.Serializable;

public class VoSendPay implements Serializable {
    private int goodType;
    private String goodNo;
    private int payThrough;
    private int chinaPayType;
    private int deviceType;
    /**
     * useStudyCoin is an int, not a boolean, so its meaning rests on values agreed with callers.
     * It defaults to 0.
     */
    private int useStudyCoin;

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
     * ip and couponId are declared after their accessors. Both default to null, so an unset coupon
     * stays null rather than becoming an empty string.
     */
    private String ip;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    private String couponId;
}
