/*
 * Carries an old and a new password, both set only by the constructor and exposed by no accessor.
 */
package com.allalix.yxrequest.users.request;

import java.io.Serializable;

public class ChangePasswordReq implements Serializable {
    private String newPassword;
    private String oldPassword;

    public ChangePasswordReq() {
    }

    public ChangePasswordReq(String newPassword, String oldPassword) {
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }
}
