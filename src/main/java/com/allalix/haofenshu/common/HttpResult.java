/*
 * Base response shape: a numeric code plus a message, with named constants for known codes and two
 * classifiers over the code.
 */
package com.allalix.haofenshu.common;

import java.io.Serializable;

public class HttpResult implements Serializable{
    public static final int NO_ITEM_NOW = 1;
    public static final int SUCCESS = 0;
    public static final int SESSION_ERROR = 3004;
    public static final int PHONE_RESERVED = 9907; //该手机号被预留
    public static final int PHONE_HAS_VERIFIED = 9908; //该手机号已经验证过
    public static final int ACCOUNT_HAS_OCCUPIED = 9910; //账号已被占用
    public static final int TARGET_COLLEGE_OVER = 9923; //报考院校超过限制
    public static final int NO_EXIST_BIND_STUDENT = 9925;//学生不存在
    public static final int NO_VIP = 9928; //不是VIP
    public static final int NO_SIMULATE_CHANCE = 9930; //模考机会不足
    public static final int PACKAGE_NO_PAY = 9933;
    public static final int NO_ENOUGH_STUDYCOIN = 9927; // 学币不足
    public static final int NEED_BIND_PHONE = 10;
    public static final int NEED_BIND_STUDENT = 11; //需要绑定学生

    public int code;
    public String msg;

    /**
     * Success also covers NO_ITEM_NOW and NO_VIP, so code 9928 passes while 9927 does not.
     */
    public boolean isSuccess(){
        return code == SUCCESS || code == NO_ITEM_NOW || code == NO_VIP;
    }
    /**
     * Half-open range from 1000 to 9899. SESSION_ERROR 3004 counts as a server error, but 9907 and
     * above do not, and neither do 10 or 11.
     */
    public boolean isServerError(){
        return code>=1000 && code<9900;
    }

}
