/*
 * Holds an openId and a numeric login type; the no-argument constructor leaves them null and 0.
 */
package com.allalix.yxrequest.users.request;

import java.io.Serializable;

public class WeChatLoginReq implements Serializable {
    private int loginType;
    private String openId;

    public WeChatLoginReq() {
    }

    public WeChatLoginReq(String openId, int loginType) {
        this.openId = openId;
        this.loginType = loginType;
    }
}
