package com.allalix.hfs.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * The entry a purchase (course, column, paper) started from, as a path code ("zb001",
 * "zbk_ddxq_qrzf_click", ...): each step records itself; clear() forgets it after the purchase.
 */
public final class BuyPathHelp {

    private static final BuyPathHelp INSTANCE = new BuyPathHelp();

    private String path;

    private BuyPathHelp() {
    }

    public static BuyPathHelp getInstance() {
        return INSTANCE;
    }

    /**
     * The step recorded last, or null.
     */
    public String getPath() {
        return path;
    }

    public void clear() {
        path = null;
    }

    /**
     * Records the step; an empty code keeps the step recorded before.
     */
    public static void recordPath(Context context, String path) {
        if (!TextUtils.isEmpty(path)) {
            INSTANCE.path = path;
        }
    }

    public static void record(Context context, String path) {
        recordPath(context, path);
    }

    public static void addPath(Context context, String path) {
        recordPath(context, path);
    }

    public static void setBuyPath(Context context, String path) {
        recordPath(context, path);
    }

    public static void b(Context context, String path) {
        recordPath(context, path);
    }

    public static void d(Context context, String path) {
        recordPath(context, path);
    }

    public static void e(Context context, String path) {
        recordPath(context, path);
    }
}
