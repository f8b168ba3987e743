package com.allalix.user.mine.enums;

/**
 * 订单支付状态: the status filter of the order list tabs (全部, 未付款, 已完成, 退款/售后) and the status of a
 * charge record.
 */
public enum PaymentStatus {

    ALL(1, "全部"),
    WAIT(2, "待支付"),
    COMPLETE(3, "交易成功"),
    CLOSE(4, "交易关闭");

    private final int value;
    private final String name;

    PaymentStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
