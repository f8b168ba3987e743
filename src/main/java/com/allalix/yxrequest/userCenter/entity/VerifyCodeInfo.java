/*
 * Carries one success flag, which is false unless filled.
 */
package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;

public class VerifyCodeInfo implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
