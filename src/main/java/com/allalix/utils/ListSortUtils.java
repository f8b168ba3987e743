/*
 * Sorts in place with a comparator that compares the properties in order; the first one that
 * differs decides, in that property's direction. Values are read by reflection each time two items
 * are compared. Collections.sort is stable, so items equal on every property keep their relative
 * order.
 */
package com.allalix.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * Sorts a list by several properties of its items in turn (each ascending or descending). A
 * property is read through its getter, else its field; items whose property cannot be read or
 * compared count as equal on it.
 */
public final class ListSortUtils {
    private ListSortUtils() {
    }

    public static <T> void sort(List<T> list, final String[] properties, final boolean[] ascending) {
        // Null, a list of fewer than two items, or null properties leaves the list untouched.
        if (list == null || list.size() < 2 || properties == null) {
            return;
        }
        Collections.sort(list, (a, b) -> {
            for (int i = 0; i < properties.length; i++) {
                int result = compare(value(a, properties[i]), value(b, properties[i]));
                if (result != 0) {
                    // A missing direction means ascending. With properties {"score", "name"} and
                    // ascending {false}, the list sorts by score descending, then by name
                    // ascending.
                    boolean asc = ascending == null || i >= ascending.length || ascending[i];
                    return asc ? result : -result;
                }
            }
            return 0;
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        // Null sorts before any value in ascending order; two nulls are equal.
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        // Comparing as doubles lets different number types mix: Integer 3 sorts before Long 5.
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Used only when b is an instance of a's class; otherwise, for example String against
        // Integer, the pair counts as equal.
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }

    private static Object value(Object item, String property) {
        if (item == null) {
            return null;
        }
        // "score" gives getScore and isScore. An empty property name throws
        // StringIndexOutOfBoundsException from charAt(0).
        String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (String name : new String[]{"get" + suffix, "is" + suffix}) {
            try {
                // getMethod finds only public methods, inherited ones included; other getters fall
                // through to the field lookup.
                Method method = item.getClass().getMethod(name);
                return method.invoke(item);
            } catch (ReflectiveOperationException ignored) {
                // try the next form
            }
        }
        // getDeclaredField sees one class only, so the lookup climbs the superclasses;
        // setAccessible lets private fields be read.
        for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(property);
                field.setAccessible(true);
                return field.get(item);
            } catch (ReflectiveOperationException ignored) {
                // look in the superclass
            }
        }
        // With neither a getter nor a field the value is null, which sorts first per compare.
        return null;
    }
}
