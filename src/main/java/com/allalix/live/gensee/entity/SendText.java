package com.allalix.live.gensee.entity;

/**
 * A chat input as typed (text) and as sent: richText keeps the emotion marks for display, chatText
 * is the plain form.
 */
public class SendText {
    private String text;
    private String richText;
    private String chatText;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public String getChatText() {
        return chatText;
    }

    public void setChatText(String chatText) {
        this.chatText = chatText;
    }
}
