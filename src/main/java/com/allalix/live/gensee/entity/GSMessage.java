/*
 * Holds a message's username, plain text and rich text, plus a flag that marks it as the local
 * user's own. The three-argument constructor sets that flag to false.
 */
package com.allalix.live.gensee.entity;

import java.io.Serializable;

public class GSMessage implements Serializable{
    private String username;
    private String text;
    private String richText;
    private boolean isSelf;


    public GSMessage(String username, String text, String richText) {
        this(username, text, richText, false);
    }

    public String getRichText() {
        return richText;
    }

    public String getText() {
        return text;
    }

    public String getUsername() {
        return username;
    }

    public boolean isSelf() {
        return isSelf;
    }

    /**
     * Returns this, so the flag can be chained right after construction, as in new GSMessage(u, t,
     * r).setSelf(true).
     */
    public GSMessage setSelf(boolean self) {
        isSelf = self;
        return this;
    }

    public GSMessage(String username, String text, String richText, boolean isSelf) {

        this.username = username;
        this.text = text;
        this.richText = richText;
        this.isSelf = isSelf;
    }
}
