package com.allalix.hfs.score;

import com.allalix.hfs.score.enums.FeedPageType;
import com.allalix.yxrequest.feed.entity.FeedContent;
import com.allalix.yxrequest.feed.enums.FeedCustomType;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Exposure and click statistics of the feed lists. A card counts as shown once per showing of its
 * page (a row bound again after scrolling is not counted twice); a click on a content card is
 * reported to the server by its feed id. The callers use several names for the same two events.
 */
public class FeedStatistics {

    private static final FeedStatistics INSTANCE = new FeedStatistics();

    /** Per page, the cards counted as shown since the page was last shown. */
    private final Map<FeedPageType, Set<String>> shown = new EnumMap<>(FeedPageType.class);
    private final FeedTask feedTask = new FeedTask();

    private FeedStatistics() {
    }

    public static FeedStatistics getInstance() {
        return INSTANCE;
    }

    /** A new showing of the page: its cards may count again. */
    public synchronized void recordPageShow(FeedPageType pageType) {
        shown.put(pageType, new HashSet<>());
    }

    public void onPageShown(FeedPageType pageType) {
        recordPageShow(pageType);
    }

    /** Counts the card once per showing of the page; returns whether it was new. */
    public synchronized boolean recordFeedShow(FeedPageType pageType, Object item, FeedCustomType type) {
        Set<String> ids = shown.get(pageType);
        if (ids == null) {
            ids = new HashSet<>();
            shown.put(pageType, ids);
        }
        return ids.add(key(item, type));
    }

    public void onItemShown(FeedPageType pageType, Object item, FeedCustomType type) {
        recordFeedShow(pageType, item, type);
    }

    /** A click on a content card goes to the server's click count; other cards have no id. */
    public void recordFeedClick(FeedPageType pageType, Object item, FeedCustomType type) {
        if (item instanceof FeedContent && ((FeedContent) item).getFeedId() != null) {
            feedTask.reportClick(((FeedContent) item).getFeedId());
        }
    }

    public void onFeedClick(FeedPageType pageType, Object item, FeedCustomType type) {
        recordFeedClick(pageType, item, type);
    }

    public void onItemClicked(FeedPageType pageType, Object item, FeedCustomType type) {
        recordFeedClick(pageType, item, type);
    }

    public void reportClick(FeedPageType pageType, Object item, FeedCustomType type) {
        recordFeedClick(pageType, item, type);
    }

    private static String key(Object item, FeedCustomType type) {
        if (item instanceof FeedContent && ((FeedContent) item).getFeedId() != null) {
            return ((FeedContent) item).getFeedId();
        }
        return (type == null ? "" : type.name()) + "@" + System.identityHashCode(item);
    }
}
