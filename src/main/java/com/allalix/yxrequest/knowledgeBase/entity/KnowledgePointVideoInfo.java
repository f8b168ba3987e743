package com.allalix.yxrequest.knowledgeBase.entity;

import java.io.Serializable;

public class KnowledgePointVideoInfo implements Serializable {
    private String dataUrl;

    /** The address the video plays from. */
    public String getDataUrl() {
        return dataUrl;
    }
}
