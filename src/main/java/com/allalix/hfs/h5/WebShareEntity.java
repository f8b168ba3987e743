/*
 * Serializable share data whose string getters never return null. Content and title turn a null
 * field into an empty string and store it, while picture and url return an empty string without
 * storing it. base64Image also maps an empty value to an empty string.
 */
package com.allalix.hfs.h5;

import android.text.TextUtils;

import java.io.Serializable;

public class WebShareEntity implements Serializable {
    private String title;
    private String content;
    private String picture;
    private String url;
    private int taskId;
    private String base64Image;
    private String sreenShot;

    public String getBase64Image() {
        return TextUtils.isEmpty(base64Image) ? "" : base64Image;
    }

    public String getContent() {
        if (content == null) {
            content = "";
        }
        return content;
    }

    public String getPicture() {
        return picture == null ? "" : picture;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    /**
     * Returns the text "true" for any non-null field value, even an empty one, and "false" only
     * when the field is null.
     */
    public String isSreenShot() {
        return sreenShot == null ? "false" : "true";
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
