/*
 * Serializable reply to a data upload, holding a message id and an integer submit status, with
 * plain getters and setters and no checks.
 */
package com.allalix.bosslog.service.respond;

import java.io.Serializable;

/**
 * 上报数据的返回结果
 */
public class ActionAck implements Serializable {
    private String msgId;
    private int submitStatus;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
    }
}
