/*
 * Pay request body built by setters alone. It carries the good number and type, a coupon id, the
 * client ip and a note. It also carries the payThrough code and two int switches for the live
 * course debit card and study coins. There are no getters, so the object is read only when it is
 * serialized.
 */
package com.allalix.yxrequest.payments.request;

import java.io.Serializable;

public class VoSendPayReq implements Serializable {
    private String couponId;
    private String goodNo;
    private int goodType;
    private String ip;
    /**
     * Typed Object, so a note of any shape, such as an AddOrderNoteReq, can be attached.
     */
    private Object note;
    private int payThrough;
    private int useLiveCourseDebitCard;
    private int useStudyCoin;

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setGoodNo(String goodNo) {
        this.goodNo = goodNo;
    }

    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public void setPayThrough(int payThrough) {
        this.payThrough = payThrough;
    }

    public void setUseLiveCourseDebitCard(int useLiveCourseDebitCard) {
        this.useLiveCourseDebitCard = useLiveCourseDebitCard;
    }

    public void setUseStudyCoin(int useStudyCoin) {
        this.useStudyCoin = useStudyCoin;
    }
}
