/*
 * Turns a collection or array into one text with the separator between items, and splits a text
 * back into its parts on a literal separator.
 */
package com.allalix.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Joining items into a text and splitting it back.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static String join(Object[] items, String separator) {
        // A null array is passed on as a null collection, which yields an empty text.
        return join(items == null ? null : Arrays.asList(items), separator);
    }

    /** The parts between separators; an empty text gives an empty list. */
    public static List<String> split(String text, String separator) {
        List<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            // The separator is quoted so characters such as "." or "|" match literally instead of
            // acting as regex syntax.
            for (String part : TextUtils.split(text, java.util.regex.Pattern.quote(separator))) {
                result.add(part);
            }
        }
        return result;
    }
}
