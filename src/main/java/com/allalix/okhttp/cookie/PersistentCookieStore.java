/*
 * Adds shared-preference persistence to the in-memory store. The constructor loads every saved
 * entry, skipping unreadable or expired ones. Each add, remove or removeAll updates memory and
 * preferences together, and the preference writes are applied asynchronously. Cookies are saved as
 * JSON of the Saved fields under the same domain|path|name key the memory map uses. An optional
 * listener hears about every add and every clear.
 */
package com.allalix.okhttp.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in shared preferences, so sessions last across starts. Session cookies (without an
 * expiry) are kept too.
 */
public class PersistentCookieStore extends MemoryCookieStore {

    private static final String PREFS_NAME = "yx_cookie_prefs";
    private static final Gson GSON = new Gson();

    private final SharedPreferences prefs;
    private CookieListener cookieListener;

    /** What a cookie is saved as. */
    private static final class Saved {
        /**
         * These fields hold what Cookie.Builder needs to rebuild the cookie in decode.
         */
        String name;
        String value;
        long expiresAt;
        String domain;
        String path;
        boolean secure;
        boolean httpOnly;
        boolean hostOnly;
    }

    public PersistentCookieStore(Context context) {
        // Uses the application context, so holding prefs does not keep an Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // String.valueOf turns any stored value into text for decode.
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null && !expired(cookie)) {
                // The stored key is reused as the map key, which matches key(cookie) for entries
                // written by add.
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    public void setCookieListener(CookieListener listener) {
        this.cookieListener = listener;
    }

    @Override
    public void add(HttpUrl url, Cookie cookie) {
        super.add(url, cookie);
        // Expiry is checked again here, after super.add, so an expired cookie also deletes its
        // saved copy.
        if (expired(cookie)) {
            prefs.edit().remove(key(cookie)).apply();
        } else {
            prefs.edit().putString(key(cookie), encode(cookie)).apply();
        }
        if (cookieListener != null) {
            cookieListener.onSaveCookie(url, cookie);
        }
    }

    @Override
    public boolean remove(HttpUrl url, Cookie cookie) {
        prefs.edit().remove(key(cookie)).apply();
        return super.remove(url, cookie);
    }

    @Override
    public boolean removeAll() {
        prefs.edit().clear().apply();
        boolean had = super.removeAll();
        if (cookieListener != null) {
            cookieListener.onClear();
        }
        return had;
    }

    private static String encode(Cookie cookie) {
        Saved saved = new Saved();
        saved.name = cookie.name();
        saved.value = cookie.value();
        saved.expiresAt = cookie.expiresAt();
        saved.domain = cookie.domain();
        saved.path = cookie.path();
        saved.secure = cookie.secure();
        saved.httpOnly = cookie.httpOnly();
        saved.hostOnly = cookie.hostOnly();
        return GSON.toJson(saved);
    }

    private static Cookie decode(String json) {
        try {
            Saved saved = GSON.fromJson(json, Saved.class);
            // A null saved object or a missing or invalid field makes these calls throw, and the
            // catch turns that into null so the constructor skips the entry.
            Cookie.Builder builder = new Cookie.Builder().name(saved.name).value(saved.value)
                    .expiresAt(saved.expiresAt).path(saved.path);
            // hostOnly must pick hostOnlyDomain, or the rebuilt cookie would also be sent to
            // subdomains.
            builder = saved.hostOnly ? builder.hostOnlyDomain(saved.domain) : builder.domain(saved.domain);
            if (saved.secure) {
                builder.secure();
            }
            if (saved.httpOnly) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
