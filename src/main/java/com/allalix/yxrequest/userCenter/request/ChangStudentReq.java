/*
 * Carries one sId string, set through the constructor and otherwise null.
 */
package com.allalix.yxrequest.userCenter.request;

import java.io.Serializable;

public class ChangStudentReq implements Serializable {
    private String sId;

    public ChangStudentReq() {
    }

    public ChangStudentReq(String sId) {
        this.sId = sId;
    }
}
