package com.allalix.hfs.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.allalix.haofenshu.StudentApp;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.network.YxNetworkManager;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A screen opened with a page event id (startActivityWithEventId, as the forecast page opens its
 * H5 explanation) logs the page as entered on the page-stay log when it comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class PageEventLogTest {

    private static final MockWebServer server = new MockWebServer();

    static {
        try {
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; i < 8; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":null}"));
        }
        System.setProperty(StudentApp.SERVER_PROPERTY, server.url("/").toString());
    }

    @AfterClass
    public static void stop() throws Exception {
        System.clearProperty(StudentApp.SERVER_PROPERTY);
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    @Test
    public void screenStartedWithEventIdLogsItsPageOnOpen() throws Exception {
        // the setting StudentApp.onCreate reads from "hfs.server" (already started here)
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = new Intent(main, WebViewActivity.class).putExtra("url", "about:blank");
        main.startActivityWithEventId(intent, "wd_gkycsm_self_in");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("wd_gkycsm_self_in", page.getEventId());

        String entered = null;
        for (RecordedRequest r; (r = server.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            shadowOf(Looper.getMainLooper()).idle();
            String body = r.getBody().readUtf8();
            if ("POST".equals(r.getMethod()) && r.getPath().endsWith("/v3/action/page-stay")
                    && body.contains("\"wd_gkycsm_self_in\"")) {
                entered = body;
                break;
            }
        }
        assertNotNull("no page-stay log for the page", entered);
        assertTrue(entered, entered.contains("\"type\":1"));
    }
}
