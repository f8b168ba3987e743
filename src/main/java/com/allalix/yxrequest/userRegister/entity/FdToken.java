/*
 * Wraps one fdToken string, read through its getter only.
 */
package com.allalix.yxrequest.userRegister.entity;

import java.io.Serializable;

public class FdToken implements Serializable {
    private String fdToken;

    public String getFdToken() {
        return fdToken;
    }
}
