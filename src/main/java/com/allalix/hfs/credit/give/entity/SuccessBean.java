/*
 * Serializable holder for the gift result page, filled one field at a time through its setters.
 */
package com.allalix.hfs.credit.give.entity;

import java.io.Serializable;

/**
 * What the gift result page shows: from 0 after giving (share button, "tell them"), 1 after
 * receiving; the good's code and name, who sent it to whom, and the message.
 */
public class SuccessBean implements Serializable {
    /**
     * title and picture have setters but no getters, so a holder of the bean cannot read them back
     * through its methods.
     */
    private String title;
    private String picture;
    /**
     * The class comment gives 0 or 1; nothing here checks the value, and a new bean starts at 0,
     * which reads as the giving case.
     */
    private int from;
    /**
     * Stays 0 until setCode is called.
     */
    private int code;
    private String vcodeName;
    private String senderName;
    private String receiverName;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getVcodeName() {
        return vcodeName;
    }

    public void setVcodeName(String vcodeName) {
        this.vcodeName = vcodeName;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
