/*
 * Holds the mailId returned after sending, which is null if absent.
 */
package com.allalix.yxrequest.mails.entity;

import java.io.Serializable;

public class SendMailRep implements Serializable {
    private String mailId;

    public String getMailId() {
        return mailId;
    }
}
