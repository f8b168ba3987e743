/*
 * Points the app's control config at a MockWebServer on the loopback address and drives the about
 * screen's update check against it. The dispatcher answers any /version/ path with the body held
 * in version and every other path with an empty success envelope. One test can therefore change
 * version between clicks, getting first the up-to-date toast and then the update prompt. waitFor
 * polls the looper because the check completes off the main thread.
 */
package com.allalix.user.set.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.user.R;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The about screen's 检查更新 asks the version server the control config names (its appvm
 * host, here this machine): a newer version shows the update prompt, none says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * volatile because the dispatcher reads it on the server's thread while the test writes it on
     * its own thread.
     */
    private volatile String version;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/version/")) {
                    return new MockResponse().setBody(version);
                }
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":null}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String host = server.url("/").toString().replaceAll("/$", "");
        HfsCommonPref.saveControlConfig(new Gson().fromJson("{\"appvmHost\":\"" + host + "\"}", ControlConfig.class));
    }

    @After
    public void tearDown() throws Exception {
        // An empty ControlConfig replaces the one pointing here, so later code does not aim at a
        // stopped server.
        HfsCommonPref.saveControlConfig(new ControlConfig());
        server.shutdown();
    }

    @Test
    public void updateCheckAsksTheVersionServer() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        version = "{\"code\":0,\"msg\":\"\",\"data\":{\"needUpdate\":false,\"version\":\"1.0.0\"}}";
        about.findViewById(R.id.rl_about_update_version).performClick();
        // The toast is polled first; the request is then taken with a 5 s limit, so a missing
        // request fails the test instead of blocking it.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        RecordedRequest asked = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(asked != null && asked.getPath().startsWith("/version/"));

        // Version 9.9.9 with needUpdate true and forceUpgrade false must bring up a prompt whose
        // message is the copy text.
        version = "{\"code\":0,\"msg\":\"\",\"data\":{\"needUpdate\":true,\"forceUpgrade\":false,"
                + "\"version\":\"9.9.9\",\"copy\":\"修复了一些问题\",\"url\":\"http://127.0.0.1/app.apk\"}}";
        about.findViewById(R.id.rl_about_update_version).performClick();
        waitFor(() -> updatePrompt() != null);
        AlertDialog prompt = updatePrompt();
        assertTrue(prompt != null && prompt.isShowing());
        assertEquals("修复了一些问题", shadowOf(prompt).getMessage().toString());
    }

    /**
     * Returns the latest AlertDialog only if its title contains 9.9.9, so an earlier dialog cannot
     * pass for the prompt; otherwise it returns null.
     */
    private static AlertDialog updatePrompt() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != null && String.valueOf(shadowOf(latest).getTitle()).contains("9.9.9") ? latest : null;
    }

    /**
     * Runs at most 100 rounds of 100 ms of looper time plus a 20 ms real sleep. It does not fail
     * on timeout, so callers assert the same condition afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
