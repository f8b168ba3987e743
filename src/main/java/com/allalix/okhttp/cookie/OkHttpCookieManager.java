/*
 * Adapts a CookieStore to OkHttp's CookieJar: each cookie from a response is added one by one, and
 * each request loads the store's matching cookies. clear and removeAll both empty the store.
 */
package com.allalix.okhttp.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp's cookie jar over a CookieStore.
 */
public class OkHttpCookieManager implements CookieJar {

    private final CookieStore cookieStore;

    public OkHttpCookieManager(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            cookieStore.add(url, cookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    public void removeAll() {
        cookieStore.removeAll();
    }

    public void clear() {
        // Same as removeAll; the store's boolean result is dropped.
        removeAll();
    }
}
