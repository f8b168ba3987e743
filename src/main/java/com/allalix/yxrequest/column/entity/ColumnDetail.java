/*
 * Mutable column record: an article list and its total, display fields (avatar, name, description,
 * price), a category, a flag, a charge flag and a subscription status. Every field has a getter
 * and a setter except articleList, which has only a getter. A caller can therefore build or update
 * a column in place through the setters.
 */
package com.allalix.yxrequest.column.entity;

import com.allalix.yxrequest.feed.entity.FeedContent;

import java.io.Serializable;
import java.util.List;

public class ColumnDetail implements Serializable {
    /**
     * No setter exists for this list, so it stays null unless it is filled by field access, for
     * example during deserialization.
     */
    private List<FeedContent> articleList;
    private int articleTotal;
    private String avatar;
    private int flag;
    private String id;
    private String name;
    /**
     * Float price, so a decimal such as 0.1 is stored only approximately and sums of prices can
     * pick up rounding error.
     */
    private float price;
    private int subscribeStatus;
    private int category;
    private String description;
    /**
     * The field is named isCharge, but its accessors are isCharge() and setCharge(). Tools that
     * derive property names from accessors therefore see "charge", while field-based tools see
     * "isCharge".
     */
    private boolean isCharge;

    public List<FeedContent> getArticleList() {
        return articleList;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    /**
     * Sets the total directly; nothing checks it against the size of articleList, so the two can
     * disagree.
     */
    public void setArticleTotal(int articleTotal) {
        this.articleTotal = articleTotal;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    // Members the local store of subscribed columns (SubscribeColumnImpl) copies both ways.
    public int getArticleTotal() {
        return articleTotal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCharge() {
        return isCharge;
    }

    public void setCharge(boolean charge) {
        isCharge = charge;
    }
}
