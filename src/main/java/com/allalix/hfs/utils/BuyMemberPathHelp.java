package com.allalix.hfs.utils;

import android.content.Context;

/**
 * The entry a membership purchase started from (a path code such as "hy102"): each entry records
 * itself, and the member centre reads it (getInstance().getPath()) to carry it with the purchase.
 */
public final class BuyMemberPathHelp {

    private static final BuyMemberPathHelp INSTANCE = new BuyMemberPathHelp();

    private String path;

    private BuyMemberPathHelp() {
    }

    public static BuyMemberPathHelp getInstance() {
        return INSTANCE;
    }

    /**
     * The entry recorded last, or null.
     */
    public String getPath() {
        return path;
    }

    public void clear() {
        path = null;
    }

    public static void recordPath(Context context, String path) {
        INSTANCE.path = path;
    }

    public static void setBuyPath(Context context, String path) {
        recordPath(context, path);
    }

    public static void setMemberPath(Context context, String path) {
        recordPath(context, path);
    }

}
