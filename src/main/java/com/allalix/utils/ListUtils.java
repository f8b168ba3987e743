/*
 * Treats a null list as empty everywhere. Callbacks run once per item, in list order, and map and
 * filter also get the item's index. copy, map and filter always return a new ArrayList. orEmpty
 * and its aliases return the same list, or a shared immutable empty list.
 */
package com.allalix.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Null-safe list helpers.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** Folds each item into the accumulator: acc = apply(item, acc). */
    public interface ReduceOperator<T, R> {
        /**
         * The item comes first and the running value second; each result becomes the next
         * accumulator.
         */
        R apply(T item, R accumulator);
    }

    public interface MapOperator<T, R> {
        /**
         * position is the item's index in the source list.
         */
        R apply(int position, T item);
    }

    public interface FilterOperator<T> {
        boolean conform(int position, T item);
    }

    public interface IntValue<T> {
        int valueOf(T item);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> List<T> orEmpty(List<T> list) {
        // The empty list is immutable, so adding to it throws UnsupportedOperationException; a
        // non-null list comes back as the same instance.
        return list == null ? Collections.<T>emptyList() : list;
    }

    public static <T> List<T> nullToEmpty(List<T> list) {
        return orEmpty(list);
    }

    public static <T> List<T> nonNull(List<T> list) {
        return orEmpty(list);
    }

    /** A new list with the same items; null gives an empty one. */
    public static <T> List<T> copy(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    public static boolean isValidIndex(List<?> list, int index) {
        // For a list of size 3, indexes 0 to 2 are valid, while -1 and 3 are not; a null list
        // always gives false.
        return list != null && index >= 0 && index < list.size();
    }

    public static <T, R> R reduce(List<T> list, R initial, ReduceOperator<T, R> operator) {
        R accumulator = initial;
        // For a null or empty list the operator is never called and initial is returned.
        if (list != null) {
            for (T item : list) {
                accumulator = operator.apply(item, accumulator);
            }
        }
        return accumulator;
    }

    public static <T, R> R fold(List<T> list, R initial, ReduceOperator<T, R> operator) {
        return reduce(list, initial, operator);
    }

    public static <T, R> List<R> map(List<T> list, MapOperator<T, R> operator) {
        List<R> result = new ArrayList<>();
        if (list != null) {
            // The result has one entry per item, at the same index.
            for (int i = 0; i < list.size(); i++) {
                result.add(operator.apply(i, list.get(i)));
            }
        }
        return result;
    }

    public static <T> List<T> filter(List<T> list, FilterOperator<T> operator) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Kept items stay in their original order.
                if (operator.conform(i, list.get(i))) {
                    result.add(list.get(i));
                }
            }
        }
        return result;
    }

    /** The largest value of the items; 0 for an empty or null list. */
    public static <T> int maxOf(List<T> list, IntValue<T> value) {
        int max = 0;
        // The first flag lets negative values win: {-5, -2} gives -2. Starting from 0 alone would
        // wrongly return 0.
        boolean first = true;
        if (list != null) {
            for (T item : list) {
                int v = value.valueOf(item);
                if (first || v > max) {
                    max = v;
                    first = false;
                }
            }
        }
        return max;
    }

    public static <T> int max(List<T> list, IntValue<T> value) {
        return maxOf(list, value);
    }
}
