package com.allalix.utils;

import java.util.regex.Pattern;

/**
 * Text patterns for finding links.
 */
public final class Patterns {
    private Patterns() {
    }

    /** A web address (Android's pattern). */
    public static final Pattern WEB_URL = android.util.Patterns.WEB_URL;
}
