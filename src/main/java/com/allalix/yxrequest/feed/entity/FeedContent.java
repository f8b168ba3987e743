package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;
import java.util.List;

public class FeedContent implements Serializable {
    private int articleType;
    private String columnId;
    private boolean cover;
    private String detailUrl;
    private String feedId;
    private int feedType;
    private List<Object> feedTypeAlias;
    private int itemPosition;
    private boolean previewUrls;
    private int readCount;
    private String title;

    public int getArticleType() {
        return articleType;
    }

    public String getColumnId() {
        return columnId;
    }

    public boolean getCover() {
        return cover;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getFeedId() {
        return feedId;
    }

    public int getFeedType() {
        return feedType;
    }

    public List<Object> getFeedTypeAlias() {
        return feedTypeAlias;
    }

    public boolean getPreviewUrls() {
        return previewUrls;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getTitle() {
        return title;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public static class PreviewUrlsBean implements Serializable {
    }
}
