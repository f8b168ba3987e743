/*
 * Holds one good tied to a coupon as a Room-mapped, Serializable bean. Room fills it through the
 * setters after the empty constructor runs, and every field is boxed and may be null.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `red_packet_good_table` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "red_packet_good_table")
public class RedPacketGoodDb implements Serializable {

    /**
     * Unlike the Long ids of the other entities here, this id is an Integer, so it is bounded by
     * the 32-bit range and a Long value must be narrowed before it is set.
     */
    private Integer id;
    private String couponId;
    /**
     * Stored as given; no range or sign is checked here.
     */
    private Integer limitation;
    private Integer goodType;
    private String goodNo;
    private String goodName;

    public RedPacketGoodDb() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public Integer getLimitation() {
        return limitation;
    }

    public void setLimitation(Integer limitation) {
        this.limitation = limitation;
    }

    public Integer getGoodType() {
        return goodType;
    }

    public void setGoodType(Integer goodType) {
        this.goodType = goodType;
    }

    public String getGoodNo() {
        return goodNo;
    }

    public void setGoodNo(String goodNo) {
        this.goodNo = goodNo;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }
}
