package com.allalix.yxrequest.payments.request;

import java.io.Serializable;

/**
 * Body of the member code check: the code the user typed.
 */
public class MemberCodeReq implements Serializable {
    private String memberCode;

    public MemberCodeReq(String memberCode) {
        this.memberCode = memberCode;
    }
}
