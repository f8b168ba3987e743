/*
 * Holds one video's address and title for Gson and Java serialization.
 */
package com.allalix.yxrequest.exam.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnalysisVideo implements Serializable{

    /**
     * Gson reads the JSON key data_url into this field, while name is matched by its own field
     * name.
     */
    @SerializedName("data_url")
    private String dataUrl;//视频url
    private String name;//视频标题

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getName() {
        return name;
    }
}
