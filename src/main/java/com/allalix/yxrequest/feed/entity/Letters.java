package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;
import java.util.List;

public class Letters implements Serializable {
    // GUESS: the page's letters under "list", as the feed's other pages (FeedContentList)
    private List<LetterItem> list;

    public List<LetterItem> getList() {
        return list;
    }
}
