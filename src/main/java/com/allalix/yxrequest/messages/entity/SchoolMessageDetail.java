/*
 * A school message's id and receipt flag. Only hasReceipt has a setter, so it can change after
 * parsing while messageId stays as read.
 */
package com.allalix.yxrequest.messages.entity;

import java.io.Serializable;

public class SchoolMessageDetail implements Serializable {
    private boolean hasReceipt;
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public boolean isHasReceipt() {
        return hasReceipt;
    }

    public void setHasReceipt(boolean hasReceipt) {
        this.hasReceipt = hasReceipt;
    }
}
