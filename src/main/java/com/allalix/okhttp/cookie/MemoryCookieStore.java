/*
 * In-memory CookieStore keyed by domain, path and name in insertion order, with every method
 * synchronized on the store. An expired cookie passed to add deletes its entry instead of being
 * stored, and get drops expired entries as it scans.
 */
package com.allalix.okhttp.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept only while the process lives.
 */
public class MemoryCookieStore implements CookieStore {

    protected final Map<String, Cookie> cookies = new LinkedHashMap<>();

    static String key(Cookie cookie) {
        // A newer cookie with the same domain, path and name replaces the old entry.
        return cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
    }

    static boolean expired(Cookie cookie) {
        // OkHttp gives session cookies a far-future expiresAt, so they never count as expired
        // here.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized void add(HttpUrl url, Cookie cookie) {
        if (expired(cookie)) {
            cookies.remove(key(cookie));
        } else {
            cookies.put(key(cookie), cookie);
        }
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Iterator<Cookie> iterator = cookies.values().iterator();
        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            if (expired(cookie)) {
                iterator.remove();
            } else if (url == null || cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        // Returns a snapshot copy, which can include entries that have expired but not yet been
        // pruned by get.
        return new ArrayList<>(cookies.values());
    }

    @Override
    public synchronized boolean remove(HttpUrl url, Cookie cookie) {
        return cookies.remove(key(cookie)) != null;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean had = !cookies.isEmpty();
        cookies.clear();
        return had;
    }
}
