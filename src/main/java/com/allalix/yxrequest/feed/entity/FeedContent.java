package com.allalix.yxrequest.feed.entity;

import com.allalix.yxrequest.QuickMultipleEntity;
import com.allalix.yxrequest.feed.enums.FeedCustomType;
import java.io.Serializable;
import java.util.List;

public class FeedContent implements Serializable, QuickMultipleEntity {
    private int articleType;
    private String columnId;
    private boolean cover;
    private String detailUrl;
    private String feedId;
    private FeedCustomType feedType;
    private List<Object> feedTypeAlias;
    private int itemPosition;
    private int position;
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

    public FeedCustomType getFeedType() {
        return feedType;
    }

    public List<Object> getFeedTypeAlias() {
        return feedTypeAlias;
    }

    public int getItemType() {
        return feedType == null ? 0 : feedType.getCode();
    }

    public int getPosition() {
        return position;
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
