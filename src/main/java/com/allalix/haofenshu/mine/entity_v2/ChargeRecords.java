/*
 * Holds one charge record as plain mutable fields, each with a getter and a setter, and contains
 * no logic. Every value is whatever the caller last set, and Java object serialization can write
 * it whole.
 */
package com.allalix.haofenshu.mine.entity_v2;

import java.io.Serializable;

public class ChargeRecords implements Serializable {

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(float cashAmount) {
        this.cashAmount = cashAmount;
    }

    /**
     * Fields sit below the first accessors, which Java allows. Until set, the numbers read 0 or
     * 0.0f and quantity reads null.
     */
    private long time;
    private float cashAmount;
    private int good;
    private int subject;
    private int payThrough;
    /**
     * quantity is the only text field, so it is stored as given and never parsed or checked here.
     */
    private String quantity;
    /**
     * The two deductions differ in type: couponDeduce is a float and studyCoinDeduce a whole int.
     * Neither is checked against cashAmount.
     */
    private float couponDeduce;
    private int studyCoinDeduce;

    public int getGood() {
        return good;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getPayThrough() {
        return payThrough;
    }

    public void setPayThrough(int payThrough) {
        this.payThrough = payThrough;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public float getCouponDeduce() {
        return couponDeduce;
    }

    public void setCouponDeduce(float couponDeduce) {
        this.couponDeduce = couponDeduce;
    }

    public int getStudyCoinDeduce() {
        return studyCoinDeduce;
    }

    public void setStudyCoinDeduce(int studyCoinDeduce) {
        this.studyCoinDeduce = studyCoinDeduce;
    }
}
