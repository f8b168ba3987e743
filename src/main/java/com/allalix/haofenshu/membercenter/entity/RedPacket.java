/*
 * Describes one coupon as a Serializable bean of plain fields with getter and setter pairs. It
 * holds the coupon's id and type, the good it applies to, how and by how much it discounts, when
 * it expires and was received, a role type, whether it can be used, and its use status. No method
 * computes or checks anything; values are whatever the setters or a deserializer put in.
 */
package com.allalix.haofenshu.membercenter.entity;

import java.io.Serializable;

/**
 * 红包实体类
 */
public class RedPacket implements Serializable {
    private String couponId;       // 卡券id
    private int type;              // 卡券类型
    private String goodName;       // 商品名称
    private String goodNo;         // 商品code
    private int goodType;          // 商品类型
    private int discountType;      // 折扣方式
    private float discountValue;   // 优惠额度
    private long expireTill;       // 过期时间
    private long receiveTime;      // 卡券领取时间
    private int roleType;
    private boolean isAvailable;   // 是否可用
    private int useStatus;         // 使用状态

    public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	/**
	 * Under JavaBeans naming, isAvailable() and setAvailable() form a boolean property called
	 * available, while the field itself is named isAvailable. A mapper that works from field names
	 * sees a different name than one that works from accessors.
	 */
	public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public float getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(float discountValue) {
        this.discountValue = discountValue;
    }

    public long getExpireTill() {
        return expireTill;
    }

    public void setExpireTill(long expireTill) {
        this.expireTill = expireTill;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }
}
