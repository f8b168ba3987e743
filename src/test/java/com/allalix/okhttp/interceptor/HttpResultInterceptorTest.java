/*
 * Runs HttpResultInterceptor inside a real OkHttpClient against a loopback MockWebServer, with a
 * sign-in callback that counts its calls and returns a fixed result. Each test queues the server's
 * answers and makes one call. It then checks the body the caller got, how many sign-ins ran and
 * how many requests reached the server.
 */
package com.allalix.okhttp.interceptor;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * An expired session (code 3001) signs in again and sends the request once more; when the new
 * sign-in fails the caller gets the expired answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpResultInterceptorTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a fresh client for each call, where the interceptor's first argument is the sign-in
     * callback counted in reLogins and the other two are passed as null.
     */
    private String call(boolean reLoginSucceeds, AtomicInteger reLogins) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpResultInterceptor(() -> {
                    reLogins.incrementAndGet();
                    return reLoginSucceeds;
                }, null, null))
                .build();
        // try-with-resources closes the response once its body has been read as a string.
        try (Response response = client.newCall(new Request.Builder().url(server.url("/v3/students/info")).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void expiredSessionSignsInAgainAndRetriesOnce() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":3001,\"msg\":\"expired\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"ok\"}"));
        AtomicInteger reLogins = new AtomicInteger();

        assertEquals("{\"code\":0,\"data\":\"ok\"}", call(true, reLogins));
        assertEquals(1, reLogins.get());
        // Two requests reach the server: the original that got 3001, and the single retry after
        // the sign-in.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void failedSignInHandsBackTheExpiredAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":3001,\"msg\":\"expired\"}"));
        AtomicInteger reLogins = new AtomicInteger();

        assertEquals("{\"code\":3001,\"msg\":\"expired\"}", call(false, reLogins));
        assertEquals(1, reLogins.get());
        // After a failed sign-in there is no retry, so only one request is made and the 3001 body
        // comes back unchanged.
        assertEquals(1, server.getRequestCount());
    }
}
