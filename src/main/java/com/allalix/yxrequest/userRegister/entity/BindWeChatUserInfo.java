/*
 * Carries one success flag, which is false unless the field is filled.
 */
package com.allalix.yxrequest.userRegister.entity;

import java.io.Serializable;

public class BindWeChatUserInfo implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
