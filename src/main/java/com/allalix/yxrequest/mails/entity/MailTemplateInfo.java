/*
 * Holds the sendWorkCopyWriting string list, which is null when absent.
 */
package com.allalix.yxrequest.mails.entity;

import java.io.Serializable;
import java.util.List;

public class MailTemplateInfo implements Serializable {
    private List<String> sendWorkCopyWriting;

    public List<String> getSendWorkCopyWriting() {
        return sendWorkCopyWriting;
    }
}
