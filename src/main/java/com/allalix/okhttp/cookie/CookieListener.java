package com.allalix.okhttp.cookie;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Told of every cookie a PersistentCookieStore saves, and of clearing it.
 */
public interface CookieListener {
    void onSaveCookie(HttpUrl url, Cookie cookie);

    void onClear();
}
