/*
 * Stores Cache strings in a private SharedPreferences file opened through the application context.
 * put and remove write with apply, which saves asynchronously, and get returns null for a key that
 * was never stored or has been removed.
 */
package com.allalix.live.gensee.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A Cache kept in the app's SharedPreferences file spName.
 */
public class SharedPrefsCache implements Cache {
    private final SharedPreferences prefs;

    public SharedPrefsCache(Context context, String spName) {
        prefs = context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    @Override
    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public String get(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
