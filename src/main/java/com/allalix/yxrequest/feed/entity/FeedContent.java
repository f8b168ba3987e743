/*
 * The content fields (cover, title, detail link, read count, preview images) keep whatever they
 * were filled with, and itemPosition is the one field with a setter. getPosition is overridden to
 * return itemPosition instead of Feed's own position field. Code reading any Feed's position
 * therefore gets, for a content card, the value last passed to setItemPosition.
 */
package com.allalix.yxrequest.feed.entity;

import com.allalix.yxrequest.QuickMultipleEntity;
import com.allalix.yxrequest.feed.enums.FeedCustomType;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/** A feed card with content (article, video, voice); its type is Feed's, its position the one the list last showed it at. */
public class FeedContent extends Feed implements Serializable, QuickMultipleEntity {
    private int articleType;
    private String columnId;
    private String cover;
    private String detailUrl;
    private String feedId;
    private String feedTypeAlias;
    private int itemPosition;
    private List<PreviewUrlsBean> previewUrls;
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

    public String getFeedTypeAlias() {
        return feedTypeAlias;
    }

    /**
     * Feed offers no setter for its private position, so this override lets setItemPosition decide
     * what a reader of the position gets.
     */
    @Override
    public int getPosition() {
        return itemPosition;
    }

    public List<PreviewUrlsBean> getPreviewUrls() {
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

    /**
     * One preview entry: an image and a link.
     */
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
