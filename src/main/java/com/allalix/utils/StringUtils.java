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

    /** An 11-digit phone number with its middle four digits hidden ("138****0001"); other texts as they are. */
    public static String maskPhone(String phone) {
        return phone == null ? "" : phone.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }

    /** The text, or "--" when there is none. */
    public static String toDisplayString(String text) {
        return text == null || text.trim().isEmpty() ? "--" : text;
    }
}
