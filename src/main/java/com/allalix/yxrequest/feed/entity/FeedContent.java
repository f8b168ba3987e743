package com.allalix.yxrequest.feed.entity;

import com.allalix.yxrequest.QuickMultipleEntity;
import com.allalix.yxrequest.feed.enums.FeedCustomType;
import java.io.Serializable;
import java.util.Collection;

public class FeedContent implements Serializable, QuickMultipleEntity {
    private int articleType;
    private String columnId;
    private String cover;
    private String detailUrl;
    private String feedId;
    private FeedCustomType feedType;
    private String feedTypeAlias;
    private int itemPosition;
    private int position;
    private Collection<?> previewUrls;
    private int readCount;
    private String title;

    public int getArticleType() {
        return articleType;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getCover() {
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

    public String getFeedTypeAlias() {
        return feedTypeAlias;
    }

    public int getItemType() {
        return feedType == null ? 0 : feedType.getCode();
    }

    public int getPosition() {
        return position;
    }

    public Collection<?> getPreviewUrls() {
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
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
