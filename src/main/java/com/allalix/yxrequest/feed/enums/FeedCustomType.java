package com.allalix.yxrequest.feed.enums;

/**
 * Item types of the feed and home-top lists. code is the adapter view type of the item, so every
 * constant has its own code; getEnum maps a code back.
 */
public enum FeedCustomType {
    NONE(0),
    BANNER(1),
    FEATURE(2),
    FEED_CONTENT(3),
    FEED_VIDEO(4),
    FEED_VOICE(5),
    FEED_AD(6),
    FEED_OTHER_AD(7),
    FEED_TTAD_INFO(8),
    FEED_FUDAO(9),
    FEED_LIVE(10),
    FEED_MY_COLUMN(11),
    FEED_FUNCTION(12);

    private final int code;

    FeedCustomType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * An unknown code gives NONE.
     */
    public static FeedCustomType getEnum(int code) {
        for (FeedCustomType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return NONE;
    }
}
