/*
 * Runs a declared service interface through the network manager against a local MockWebServer and
 * checks how answers and failures reach a YxSubscriber. A successful envelope is decoded into its
 * typed data and passed to call. Without an error handler, an HTTP error reaches onError. With
 * one, the handler's result is delivered to call instead of the error, for an HTTP error and a
 * failed connection alike. blockingSubscribe keeps each call on the test thread, so the recorder
 * is filled when it returns.
 */
package com.allalix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.allalix.networkmodule.rx.YxSubscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Flowable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class YxNetworkManagerTest {

    /**
     * Fields are filled from the matching JSON keys name and count.
     */
    public static class Item {
        String name;
        int count;
    }

    /**
     * The annotated host is not contacted: with the override set, requests go to the local server
     * but keep the /v1/ path, as the recorded path /v1/items/first shows.
     */
    @BaseUrl(baseUrl = "https://api.example/v1/")
    interface ItemService {
        @GET("items/first")
        Flowable<com.allalix.networkmodule.request.YxHttpResult<Item>> first();
    }

    /** Records what reaches each path of the subscriber. */
    static class Recorder<T> extends YxSubscriber<T> {
        final List<T> results = new ArrayList<>();
        Throwable error;

        /**
         * Each delivered value is appended, so a count of one proves a single emission.
         */
        @Override
        public void call(T t) {
            results.add(t);
        }

        @Override
        public void onError(Throwable e) {
            // super.onError runs first and returns normally, so the error is still recorded
            // afterwards.
            super.onError(e);
            error = e;
        }
    }

    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        // Binding to loopback with port 0 lets the system pick a free port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws IOException {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    /**
     * Builds a service from the manager for the given key, configured with the handler, which may
     * be null for none.
     */
    private ItemService service(String key, RxErrorHandledCallAdapterFactory.RxJavaErrorHandler handler) {
        YxNetworkManager manager = YxNetworkManager.getInstance(key).init(context, true);
        manager.setNetworkConfig(true, new NetworkConfig.Builder(context, true)
                .rxJavaErrorListener(handler)
                .build());
        return manager.create(ItemService.class);
    }

    @Test
    public void answerIsDecodedAndReachesCall() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"name\":\"pen\",\"count\":3}}"));
        Recorder<com.allalix.networkmodule.request.YxHttpResult<Item>> recorder = new Recorder<>();

        // blockingSubscribe returns only after the stream ends, so results and error are final for
        // the asserts.
        service("test-ok", null).first().blockingSubscribe(recorder);

        RecordedRequest request = server.takeRequest();
        assertEquals("/v1/items/first", request.getPath());
        assertNull(recorder.error);
        assertEquals(1, recorder.results.size());
        com.allalix.networkmodule.request.YxHttpResult<Item> result = recorder.results.get(0);
        // Code 0 with a data object makes haveData true, and msg and both fields come from the
        // body.
        assertTrue(result.haveData());
        assertEquals("ok", result.getMsg());
        assertEquals("pen", result.getData().name);
        assertEquals(3, result.getData().count);
    }

    @Test
    public void errorAnswerAndFailedConnectionReachOnErrorOrTheHandlersResult() throws Exception {
        // Without a handler an HTTP error reaches onError.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
        Recorder<com.allalix.networkmodule.request.YxHttpResult<Item>> plain = new Recorder<>();
        service("test-plain", null).first().blockingSubscribe(plain);
        // The 500 answer reaches onError as an HttpException carrying that status, and call is
        // never reached.
        assertTrue(plain.error instanceof HttpException);
        assertEquals(500, ((HttpException) plain.error).code());
        assertTrue(plain.results.isEmpty());

        // With a handler, its result stands in for the error, for an error answer ...
        List<String> urls = new ArrayList<>();
        // Receives the full request URL and the error, and returns an envelope with code -1 whose
        // msg is the error's simple class name; a 503 therefore gives msg HttpException.
        RxErrorHandledCallAdapterFactory.RxJavaErrorHandler handler = (url, throwable) -> {
            urls.add(url);
            return new YxHttpResult<>(-1, throwable.getClass().getSimpleName(), null);
        };
        ItemService handled = service("test-handled", handler);
        server.enqueue(new MockResponse().setResponseCode(503));
        Recorder<com.allalix.networkmodule.request.YxHttpResult<Item>> first = new Recorder<>();
        handled.first().blockingSubscribe(first);
        assertNull(first.error);
        assertEquals(-1, first.results.get(0).getCode());
        assertEquals("HttpException", first.results.get(0).getMsg());
        // The URL given to the handler is the full local one, including the /v1/ prefix.
        assertEquals(server.url("/v1/items/first").toString(), urls.get(0));

        // ... and for a connection that fails.
        server.shutdown();
        // After shutdown the connection itself fails, and the handler is called again with that
        // exception, so its URL list grows to two.
        Recorder<com.allalix.networkmodule.request.YxHttpResult<Item>> second = new Recorder<>();
        handled.first().blockingSubscribe(second);
        assertNull(second.error);
        assertEquals(-1, second.results.get(0).getCode());
        // The exact exception class is not pinned, so only "Exception" in its name is checked,
        // with the msg used as the failure message.
        assertTrue(second.results.get(0).getMsg(), second.results.get(0).getMsg().contains("Exception"));
        assertEquals(2, urls.size());

        Recorder<com.allalix.networkmodule.request.YxHttpResult<Item>> third = new Recorder<>();
        // A service built with no handler, on the stopped server, gets the IO failure through
        // onError instead.
        service("test-plain", null).first().blockingSubscribe(third);
        assertTrue(third.error instanceof IOException);
    }
}
