package com.allalix.yxrequest.feed.enums;

/**
 * Sub types of a feed "function" item: the page it leads to.
 */
public enum FeedFunctionType {
    STUDYTIMELINE(1),
    MY_WALLET(2);

    private final int value;

    FeedFunctionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a sub type this version does not know.
     */
    public static FeedFunctionType getEnum(int value) {
        for (FeedFunctionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
