package com.allalix.hfs.utils;

import android.view.View;

/**
 * View lookups that fail loudly (as ButterKnife's bindings do) and the clean-up of base64 data
 * that H5 pages hand over.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The view with the id; a missing view is an error naming who needed it.
     */
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        String name = source.getResources().getResourceEntryName(id);
        throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                + " was not found.");
    }

    /**
     * The view with the id, of the given type; a missing view or one of another type is an error.
     */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            String name = source.getResources().getResourceEntryName(id);
            throw new IllegalStateException("View '" + name + "' with ID " + id + " for " + who
                    + " was of the wrong type.", e);
        }
    }

    /**
     * The bare base64 text of a data URL ("data:image/png;base64,AAAA" gives "AAAA"); line breaks
     * and spaces are dropped. Null stays null.
     */
    public static String cleanBase64(String data) {
        if (data == null) {
            return null;
        }
        String text = data;
        int comma = text.indexOf(',');
        if (text.startsWith("data:") && comma >= 0) {
            text = text.substring(comma + 1);
        }
        return text.replaceAll("\\s", "");
    }

    public static String normalizeBase64(String data) {
        return cleanBase64(data);
    }

    public static String formatBase64Image(String data) {
        return cleanBase64(data);
    }
}
