package com.allalix.hfs.action;

import com.allalix.network.YxNetworkManager;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One local server for the page-stay log in the whole test run, to which a test points the app
 * (YxNetworkManager) before a screen logs its page; it answers every report with code 0.
 *
 */
public final class PageStayServer {

    private static MockWebServer server;

    private PageStayServer() {
    }

    /** Points the app's requests at the shared server (started on first use) and forgets older requests. */
    public static synchronized void use() throws Exception {
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":null}");
                }
            });
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        }
        while (server.takeRequest(10, TimeUnit.MILLISECONDS) != null) {
            // drop what earlier tests sent
        }
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    /** The body of the next page-stay report that contains the text, or null after 10 s. */
    public static String nextReport(String text) throws Exception {
        for (RecordedRequest r; (r = server.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            String body = r.getBody().readUtf8();
            if ("POST".equals(r.getMethod()) && r.getPath().endsWith("/v3/action/page-stay") && body.contains(text)) {
                return body;
            }
        }
        return null;
    }
}
