/*
 * Serializable holder for a button's settings: an action name, text, a picture reference and a
 * picture height that stays 44 unless setPicHeight changes it, with getters and setters that only
 * read and write the fields.
 */
package com.allalix.hfs.h5;

import java.io.Serializable;

public class RightButtonData implements Serializable {
    private String actionName;
    private String text;
    private String picture;
    private int picHeight = 44;//图片高度，默认为44

    public String getActionName() {
        return actionName;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public String getPicture() {
        return picture;
    }

    public String getText() {
        return text;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setText(String text) {
        this.text = text;
    }
}
