/*
 * Carries an openId and a fromQQ flag, set together by the constructor; the defaults are null and
 * false.
 */
package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class BindWeChatReq implements Serializable {
    private boolean fromQQ;
    private String openId;

    public BindWeChatReq() {
    }

    public BindWeChatReq(String openId, boolean fromQQ) {
        this.openId = openId;
        this.fromQQ = fromQQ;
    }
}
