/*
 * Checks that cookies saved through OkHttpCookieManager into a PersistentCookieStore persist for a
 * new store built on the same Robolectric application context. It also checks that they come back
 * only for their own host and disappear after removeAll. The CookieListener records each saved
 * cookie's name and a "cleared" marker, so the test can assert the order of the callbacks.
 */
package com.allalix.okhttp.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {

    @Test
    public void cookiesOutliveTheStoreGoOnlyToTheirHostAndExpire() {
        Context context = RuntimeEnvironment.getApplication();
        HttpUrl url = HttpUrl.get("https://api.example/v1/login");
        List<String> saved = new ArrayList<>();
        PersistentCookieStore store = new PersistentCookieStore(context);
        store.setCookieListener(new CookieListener() {
            @Override
            public void onSaveCookie(HttpUrl u, Cookie cookie) {
                saved.add(cookie.name());
            }

            @Override
            public void onClear() {
                saved.add("cleared");
            }
        });
        OkHttpCookieManager jar = new OkHttpCookieManager(store);
        jar.saveFromResponse(url, Arrays.asList(
                Cookie.parse(url, "sid=abc; Path=/; Max-Age=3600"),
                Cookie.parse(url, "old=1; Path=/; Max-Age=0")));
        // Both cookies reach onSaveCookie, even old with Max-Age=0, which is already expired; only
        // sid is loaded back below.
        assertEquals(Arrays.asList("sid", "old"), saved);

        // A new store (the next start of the app) still has the session, for the same host only.
        OkHttpCookieManager again = new OkHttpCookieManager(new PersistentCookieStore(context));
        List<Cookie> cookies = again.loadForRequest(HttpUrl.get("https://api.example/v2/items"));
        assertEquals(1, cookies.size());
        assertEquals("sid", cookies.get(0).name());
        assertEquals("abc", cookies.get(0).value());
        // Max-Age=3600 puts the expiry about 3,600,000 ms ahead, and checking against 3,500,000
        // leaves slack for time spent in the test.
        assertTrue(cookies.get(0).expiresAt() > System.currentTimeMillis() + 3_500_000L);
        // A different host gets no cookies although the store holds sid.
        assertTrue(again.loadForRequest(HttpUrl.get("https://other.example/")).isEmpty());

        store.removeAll();
        assertEquals("cleared", saved.get(saved.size() - 1));
        // A fresh store reading the same persisted data finds nothing after removeAll on the first
        // store.
        assertTrue(new PersistentCookieStore(context).getCookies().isEmpty());
    }
}
