/*
 * Room entity for the table red_packet_table, holding one coupon record per couponId, with
 * nullable wrapper-typed fields and plain getters and setters. It carries the same fourteen
 * values, in the same order, as the columns of RED_PACKET_DB in the greenDAO DAO, plus four more:
 * goods, restrictType, restrictValue and availableStartTime. No constructor sets those four; only
 * their setters fill them. It implements Serializable, so instances can be written with standard
 * Java serialization.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

@Entity(tableName = "red_packet_table")
public class RedPacketDb implements Serializable {
    /**
     * These four fields appear in neither constructor, so an object built with one stays null here
     * until a setter runs.
     */
    private String goods;
    private Integer restrictType;
    private Float restrictValue;
    private Long availableStartTime;
    @PrimaryKey
    @NonNull
    private String couponId;
    /**
     * Wrapper types let each of these fields be null, which Room maps to a nullable column; a
     * primitive could not represent a missing value.
     */
    private Integer type;
    private Integer goodType;
    private String goodNo;
    private String goodName;
    private Integer discountType;
    private Float discountValue;
    private Long expireTill;
    private Long receiveTime;
    private Integer roleType;
    private Integer useStatus;
    private Long till;
    private String duration;
    private Integer subject;

    public RedPacketDb() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public RedPacketDb(String couponId) {
        this.couponId = couponId;
    }

    /**
     * Parameters follow the column order 0 to 13 of the greenDAO table, with couponId first; the
     * four extra fields are not parameters.
     */
    public RedPacketDb(String couponId, Integer type, Integer goodType, String goodNo, String goodName, Integer discountType, Float discountValue, Long expireTill, Long receiveTime, Integer roleType, Integer useStatus, Long till, String duration, Integer subject) {
        this.couponId = couponId;
        this.type = type;
        this.goodType = goodType;
        this.goodNo = goodNo;
        this.goodName = goodName;
        this.discountType = discountType;
        this.discountValue = discountValue;
        this.expireTill = expireTill;
        this.receiveTime = receiveTime;
        this.roleType = roleType;
        this.useStatus = useStatus;
        this.till = till;
        this.duration = duration;
        this.subject = subject;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public Float getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(Float discountValue) {
        this.discountValue = discountValue;
    }

    public Long getExpireTill() {
        return expireTill;
    }

    public void setExpireTill(Long expireTill) {
        this.expireTill = expireTill;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public Long getTill() {
        return till;
    }

    public void setTill(Long till) {
        this.till = till;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Integer getSubject() {
        return subject;
    }

    public void setSubject(Integer subject) {
        this.subject = subject;
    }

    /**
     * Accessors for the four extra fields are plain reads and writes with no checks, like the
     * others.
     */
    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public Integer getRestrictType() {
        return restrictType;
    }

    public void setRestrictType(Integer restrictType) {
        this.restrictType = restrictType;
    }

    public Float getRestrictValue() {
        return restrictValue;
    }

    public void setRestrictValue(Float restrictValue) {
        this.restrictValue = restrictValue;
    }

    public Long getAvailableStartTime() {
        return availableStartTime;
    }

    public void setAvailableStartTime(Long availableStartTime) {
        this.availableStartTime = availableStartTime;
    }
}
