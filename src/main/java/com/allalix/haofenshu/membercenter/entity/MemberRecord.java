package com.allalix.haofenshu.membercenter.entity;

import java.io.Serializable;

public class MemberRecord implements Serializable{

    private long time;                      //交易时间
    private float memberLength;             //购买服务的月份数
    private float cost;                     //交易额

    private int payThrough;                 //支付方式
    private int couponDeduce;               //优惠券抵扣
    private int studyCoinUse;               //学习币抵扣(个数)


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getMemberLength() {
        return memberLength;
    }

    public void setMemberLength(float memberLength) {
        this.memberLength = memberLength;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public int getPayThrough() {
        return payThrough;
    }

    public void setPayThrough(int payThrough) {
        this.payThrough = payThrough;
    }

    public int getCouponDeduce() {
        return couponDeduce;
    }

    public void setCouponDeduce(int couponDeduce) {
        this.couponDeduce = couponDeduce;
    }

    public int getStudyCoinUse() {
        return studyCoinUse;
    }

    public void setStudyCoinUse(int studyCoinUse) {
        this.studyCoinUse = studyCoinUse;
    }
}
