package com.allalix.hfs.score.enums;

/**
 * The page a feed item is shown on; the code goes to the feed detail page ("type" extra) and to
 * the feed statistics.
 */
public enum FeedPageType {
    PAGE_HOME(1),
    PAGE_TJ(2),
    PAGE_RB(3),
    PAGE_WDDY(4),
    PAGE_FAVORITE(5),
    PAGE_HISTORY(6),
    PAGE_PRAISE(7),
    PAGE_SHARE(8);

    private final int code;

    FeedPageType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
