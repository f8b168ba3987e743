/*
 * Carries the secret string that getInvitationSecret returns for an invitation.
 */
package com.allalix.yxrequest.students.entity;

import java.io.Serializable;

public class InvitationSecretInfo implements Serializable {
    private String secret;

    public String getSecret() {
        return secret;
    }
}
