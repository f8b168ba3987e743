package com.allalix.bosslog.service.quest;

import java.io.Serializable;

/**
 * Asks the log server whether the log file with this message id may be uploaded.
 */
public class PermissionReq implements Serializable {
    private String msgId;

    public PermissionReq(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}
