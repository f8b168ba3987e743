/*
 * Carries clientType, phone and hash; UsersService.sendMsgCaptcha sends it as its request body.
 * The empty constructor leaves phone and hash null.
 */
package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class SendMsgReq implements Serializable {
    private int clientType;
    private String hash;
    private String phone;

    public SendMsgReq() {
    }

    public SendMsgReq(int clientType, String phone, String hash) {
        this.clientType = clientType;
        this.phone = phone;
        this.hash = hash;
    }
}
