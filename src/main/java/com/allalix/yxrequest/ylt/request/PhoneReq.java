package com.allalix.yxrequest.ylt.request;

import java.io.Serializable;

/**
 * The phone a captcha is sent to, and the captcha typed (null when only asking for one).
 */
public class PhoneReq implements Serializable {
    private String phone;
    private String code;

    public PhoneReq(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
