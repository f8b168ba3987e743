/*
 * A page of content cards under list; the list is null unless filled from outside.
 */
package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;
import java.util.List;

public class FeedContentList implements Serializable {
    private List<FeedContent> list;

    public List<FeedContent> getList() {
        return list;
    }
}
