/*
 * Stores and reads int values in a private SharedPreferences file named after the app's package,
 * looked up again on every call.
 */
package cn.jiguang.jgssp.adapter.toutiao.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class PrefsHelper {

    private static @NonNull
    SharedPreferences getPrefs(@NonNull Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void saveInt(Context context, String key, int value) {
        // apply commits to memory at once, so getInt sees the value immediately while the disk
        // write happens asynchronously.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

}
