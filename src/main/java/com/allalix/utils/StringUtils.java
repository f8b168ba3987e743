package com.allalix.utils;

/**
 * Texts for display.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    /** The text, or "--" when there is none. */
    public static String toDisplayString(String text) {
        return text == null || text.trim().isEmpty() ? "--" : text;
    }
}
