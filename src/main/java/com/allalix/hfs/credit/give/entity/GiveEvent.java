package com.allalix.hfs.credit.give.entity;

/**
 * Posted after an order for a gift went through (e.g. "success"); the give screen then sends its
 * pending gift mail.
 */
public class GiveEvent {
    private final String message;

    public GiveEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
