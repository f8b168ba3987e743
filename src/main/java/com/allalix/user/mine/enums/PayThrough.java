/*
 * Payment channels, each with a numeric code and a display name; getPayThrough turns a code back
 * into its channel.
 */
package com.allalix.user.mine.enums;

/**
 * 支付方式
 */
public enum PayThrough {

    ALIPAY(1, "支付宝"),
    CHINAPAY(2, "银联"),
    OFFLINE(3, "线下"),
    WECHAT(4, "微信（公众号）"),
    GIFT(5, "系统赠送"),
    COUPONREBATE(6, "红包返利"),
    OTHER(7, "其他"),
    PREPAID_CODE(9, "线下充值码支付"),
    M_ALIPAY(11,"移动支付宝"),
    M_WECHAT(14,"微信"),
    M_APPLE_IAP(15,"苹果IAP");

    private String name;
    private int value;

    PayThrough(int value, String name) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans every constant in turn. A code that no constant has, such as 8, falls back to OTHER
     * (7), so the result is never null.
     */
    public static PayThrough getPayThrough(int value) {
        PayThrough[] values = PayThrough.values();
        for (PayThrough payThrough : values) {
            if (value == payThrough.getValue()) {
                return payThrough;
            }
        }
        return OTHER;
    }
}
