package com.allalix.yxsp;

import android.content.Context;

/**
 * Hands out the YxSP of a preferences file name (mode as Context.getSharedPreferences takes it).
 * Android keeps one SharedPreferences per name, so YxSPs of the same name share their values.
 */
public final class YxSPManager {

    private YxSPManager() {
    }

    public static YxSP getSP(Context context, String name, int mode) {
        return new YxSP(context.getApplicationContext().getSharedPreferences(name, mode));
    }

    public static YxSP getYxSP(Context context, String name, int mode) {
        return getSP(context, name, mode);
    }

    public static YxSP getSharedPreferences(Context context, String name, int mode) {
        return getSP(context, name, mode);
    }
}
