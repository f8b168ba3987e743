package com.allalix.yxrequest.ylt.entity;

import java.io.Serializable;

/**
 * Whether a phone of the account is verified for the university-recommendation (ylt) entry.
 */
public class YltPhoneStatus implements Serializable {
    private boolean verified;

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
