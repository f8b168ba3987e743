/*
 * One typed text segment; the no-argument constructor leaves type and content null, and the
 * two-argument one takes type first, then content.
 */
package com.allalix.yxrequest.raise.entity.latex;

import java.io.Serializable;

public class KbLatex implements Serializable {
    private String content;
    private String type;

    public KbLatex() {
    }

    public KbLatex(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
