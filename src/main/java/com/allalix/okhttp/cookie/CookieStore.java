package com.allalix.okhttp.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Where OkHttpCookieManager keeps its cookies. A cookie is one per domain, path and name; a newer
 * one replaces it.
 */
public interface CookieStore {
    void add(HttpUrl url, Cookie cookie);

    /** The unexpired cookies that go with a request to url. */
    List<Cookie> get(HttpUrl url);

    List<Cookie> getCookies();

    boolean remove(HttpUrl url, Cookie cookie);

    boolean removeAll();
}
