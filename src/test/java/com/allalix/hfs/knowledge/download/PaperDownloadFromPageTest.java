/*
 * Calls the downloadTiKuPaper bridge method of CommonJsInterface directly against a MockWebServer
 * that serves the paper's link and the paper file. The dispatcher answers the link request with a
 * URL on the same server, so the download stays local. The test then finds the recorded link
 * request, polls for the success dialog while idling the main looper, and checks the single file
 * written into the papers folder. A student id is stored before each test and the preferences are
 * cleared afterwards.
 */
package com.allalix.hfs.knowledge.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.network.YxNetworkManager;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A web page's bridge call downloadTiKuPaper: the paper's link comes from the server, the file is
 * fetched into the papers folder and the success dialog says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperDownloadFromPageTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The dispatcher routes by path, so requests can arrive in any order; anything unmatched
        // gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A prefix match, so the query the app adds does not matter here.
                if (request.getPath().startsWith("/v2/tiku/p5/exam-pager-url")) {
                    // The link is built from the live server, so it carries the port chosen at
                    // start.
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"url\":\""
                            + server.url("/files/p5.pdf") + "\"}}");
                }
                if (request.getPath().equals("/files/p5.pdf")) {
                    return new MockResponse().setBody("%PDF-1.4 paper");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Starting after the dispatcher is set means every request is routed by it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        // A student id is needed for the download to be attributed.
        CommonSPCache.setStudentId("s-paper");
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        // Clears the stored student id and settings written during the test.
        HfsCommonPref.clear();
        server.shutdown();
    }

    @Test
    public void theBoughtPaperIsDownloaded() throws Exception {
        // The page URL points at the mock server; the dispatcher answers it with 404, which does
        // not matter to the bridge call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL, server.url("/page").toString());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The bridge gets its own WebView; it is called directly rather than from page script.
        CommonJsInterface bridge = new CommonJsInterface(page, new android.webkit.WebView(page));

        bridge.downloadTiKuPaper("p5");

        // The page load may reach the server first, so requests are skipped until the first one
        // under /v2/tiku/.
        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        while (asked != null && !asked.getPath().startsWith("/v2/tiku/")) {
            asked = server.takeRequest(5, TimeUnit.SECONDS);
        }
        // The link request asks for include=full.
        assertEquals("full", asked.getRequestUrl().queryParameter("include"));
        // The expected dialog title is the app's download-success string.
        String success = page.getString(com.allalix.hfs.knowledge.R.string.download_success);
        Dialog shown = null;
        // Up to 250 rounds of 20 ms, about 5 seconds; each round idles the main looper and accepts
        // the latest dialog only if it is showing and its title matches.
        for (int i = 0; i < 250 && shown == null; i++) {
            ShadowLooper.idleMainLooper();
            Dialog latest = ShadowDialog.getLatestDialog();
            TextView title = latest == null ? null : latest.findViewById(com.allalix.ui.R.id.yx_dialog_title);
            if (latest != null && latest.isShowing() && title != null && success.contentEquals(title.getText())) {
                shown = latest;
            }
            Thread.sleep(20);
        }
        assertTrue("no success dialog", shown != null);
        // the message names no place it was not told (the string takes no argument)
        TextView message = shown.findViewById(com.allalix.ui.R.id.contentTv);
        assertTrue(message.getText().toString(), message.getText().toString().indexOf('%') < 0);
        // Files land under the pager directory, the configured paper folder, and subfolder 4.
        File folder = new File(page.getExternalCacheDir(), PagerDownloadHelper.PAGER_DIR_NAME + "/"
                + CommonSPCache.getPaperDownloadSetting() + "/4");
        File[] files = folder.listFiles();
        // Exactly one file is written for one call.
        assertEquals(1, files.length);
        // The file name starts with the paper id and 复习; only the prefix is compared.
        assertTrue(files[0].getName().startsWith("p5_复习"));
    }
}
