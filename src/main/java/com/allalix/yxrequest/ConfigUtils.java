/*
 * Keeps three host-selection flags as booleans in a private preferences file, opened through the
 * Context that KodeinJava resolves. Each read defaults to false when the key is absent. Each write
 * commits and returns whether the commit succeeded. Every accessor is static synchronized, so
 * calls made from any thread run one at a time on the class lock.
 */
package com.allalix.yxrequest;

import android.content.Context;
import android.content.SharedPreferences;

import com.allalix.di.KodeinJava;

public class ConfigUtils {
    private static final String PREF_NAME = "config_pref";
    private static final String KEY_HOST_RELEASE = "host_release";
    private static final String KEY_HOST_TI_KU = "host_ti_ku";
    private static final String KEY_HOST_PRE_RELEASE = "host_pre_release";


    private static SharedPreferences getPrefs() {
        // The preferences are looked up again on each call rather than cached in a field.
        return KodeinJava.getInstance(Context.class).getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
    }

    public synchronized static boolean setHostRelease(boolean isRelease) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(KEY_HOST_RELEASE, isRelease);
        // commit writes synchronously on the calling thread and returns true only if the write
        // reached storage.
        return editor.commit();
    }

    public synchronized static boolean isHostRelease() {
        return getPrefs().getBoolean(KEY_HOST_RELEASE, false);
    }

    public synchronized static boolean isHostTiKu() {
        return getPrefs().getBoolean(KEY_HOST_TI_KU, false);
    }

    public synchronized static boolean setHostPreRelease(boolean isRelease) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(KEY_HOST_PRE_RELEASE, isRelease);
        return editor.commit();
    }

    public synchronized static boolean isHostPreRelease() {
        return getPrefs().getBoolean(KEY_HOST_PRE_RELEASE, false);
    }

    public static final String USER_SNAPSHOT_PATH = "/v2/user-center/user-snapshot";

    public synchronized static boolean setHostTiKu(boolean ti_ku) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(KEY_HOST_TI_KU, ti_ku);
        return editor.commit();
    }

}
